/*
 * Writes four dependencies into a ConfigurationFragment: a NavDirectionProvider, a navigation
 * forwarder, the client communicator and a view factory. The injector stores one provider per
 * dependency when it is created, and injectMembers resolves all four on each call in field order.
 * Each value goes through a static setter that writes the field directly. Nothing is resolved when
 * the injector is built, so a failing binding shows up only when a fragment is injected.
 */
package com.mivonia.velnonor.client.clientprocess.screens.configuration;

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConfigurationFragment_MembersInjector
    implements MembersInjector<ConfigurationFragment> {
  /**
   * Unlike the other fields, this name has no Provider suffix: it holds a Provider of
   * NavDirectionProvider, and its get returns the NavDirectionProvider itself.
   */
  private final Provider<NavDirectionProvider> navDirectionProvider;

  private final Provider<NavigationForwarder> navigationForwarderProvider;

  private final Provider<VelnonorClientCommunicator> clientCommunicatorProvider;

  private final Provider<ViewMvcFactory> viewMvcFactoryProvider;

  public ConfigurationFragment_MembersInjector(
      Provider<NavDirectionProvider> navDirectionProvider,
      Provider<NavigationForwarder> navigationForwarderProvider,
      Provider<VelnonorClientCommunicator> clientCommunicatorProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider) {
    this.navDirectionProvider = navDirectionProvider;
    this.navigationForwarderProvider = navigationForwarderProvider;
    this.clientCommunicatorProvider = clientCommunicatorProvider;
    this.viewMvcFactoryProvider = viewMvcFactoryProvider;
  }

  public static MembersInjector<ConfigurationFragment> create(
      Provider<NavDirectionProvider> navDirectionProvider,
      Provider<NavigationForwarder> navigationForwarderProvider,
      Provider<VelnonorClientCommunicator> clientCommunicatorProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider) {
    return new ConfigurationFragment_MembersInjector(navDirectionProvider, navigationForwarderProvider, clientCommunicatorProvider, viewMvcFactoryProvider);
  }

  @Override
  public void injectMembers(ConfigurationFragment instance) {
    // The fragment's four fields are set one after another. A throw from any provider stops the
    // sequence, leaving the fields before it assigned and the rest untouched.
    injectNavDirectionProvider(instance, navDirectionProvider.get());
    injectNavigationForwarder(instance, navigationForwarderProvider.get());
    injectClientCommunicator(instance, clientCommunicatorProvider.get());
    injectViewMvcFactory(instance, viewMvcFactoryProvider.get());
  }

  public static void injectNavDirectionProvider(ConfigurationFragment instance,
      NavDirectionProvider navDirectionProvider) {
    instance.navDirectionProvider = navDirectionProvider;
  }

  public static void injectNavigationForwarder(ConfigurationFragment instance,
      NavigationForwarder navigationForwarder) {
    instance.navigationForwarder = navigationForwarder;
  }

  /**
   * Stores the communicator reference exactly as passed in, with no null check.
   */
  public static void injectClientCommunicator(ConfigurationFragment instance,
      VelnonorClientCommunicator clientCommunicator) {
    instance.clientCommunicator = clientCommunicator;
  }

  public static void injectViewMvcFactory(ConfigurationFragment instance,
      ViewMvcFactory viewMvcFactory) {
    instance.viewMvcFactory = viewMvcFactory;
  }
}

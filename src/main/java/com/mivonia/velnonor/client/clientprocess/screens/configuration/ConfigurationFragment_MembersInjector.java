package com.mivonia.velnonor.client.clientprocess.screens.configuration;

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;

import unnamed.MembersInjector;
import unnamed.Supplier;

/**
 * Injects four collaborators into a ConfigurationFragment by writing its fields directly, so they
 * must stay visible to this package. Unlike the dialog injectors, no BackPressDispatcher is set
 * here.
 */
public final class ConfigurationFragment_MembersInjector
    implements MembersInjector<ConfigurationFragment> {
  private final Supplier<NavDirectionProvider> navDirectionProvider;

  private final Supplier<NavigationForwarder> navigationForwarderProvider;

  private final Supplier<VelnonorClientCommunicator> clientCommunicatorProvider;

  private final Supplier<ViewMvcFactory> viewMvcFactoryProvider;

  public ConfigurationFragment_MembersInjector(
      Supplier<NavDirectionProvider> navDirectionProvider,
      Supplier<NavigationForwarder> navigationForwarderProvider,
      Supplier<VelnonorClientCommunicator> clientCommunicatorProvider,
      Supplier<ViewMvcFactory> viewMvcFactoryProvider) {
    this.navDirectionProvider = navDirectionProvider;
    this.navigationForwarderProvider = navigationForwarderProvider;
    this.clientCommunicatorProvider = clientCommunicatorProvider;
    this.viewMvcFactoryProvider = viewMvcFactoryProvider;
  }

  /**
   * Parameter order must match the constructor's. All four are Suppliers of different types, so a
   * mismatch is a compile error.
   */
  public static MembersInjector<ConfigurationFragment> create(
      Supplier<NavDirectionProvider> navDirectionProvider,
      Supplier<NavigationForwarder> navigationForwarderProvider,
      Supplier<VelnonorClientCommunicator> clientCommunicatorProvider,
      Supplier<ViewMvcFactory> viewMvcFactoryProvider) {
    return new ConfigurationFragment_MembersInjector(navDirectionProvider, navigationForwarderProvider, clientCommunicatorProvider, viewMvcFactoryProvider);
  }

  @Override
  public void injectMembers(ConfigurationFragment instance) {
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
   * The target field is clientCommunicator rather than a name taken from its type. Renaming the
   * field must be mirrored here.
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

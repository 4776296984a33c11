/*
 * Sets the three injected fields of a ConnectedPortsDialogFragment: a BackPressDispatcher, a
 * ClientUseCaseFactory and a ViewMvcFactory. The Providers are held from construction.
 * injectMembers pulls one value from each Provider and hands it to the matching static setter,
 * which writes the fragment field directly. Until injectMembers runs, those fields keep their Java
 * default of null.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports;

import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher;
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class ConnectedPortsDialogFragment_MembersInjector implements MembersInjector<ConnectedPortsDialogFragment> {
  private final Provider<BackPressDispatcher> backPressDispatcherProvider;

  private final Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider;

  private final Provider<ViewMvcFactory> viewMvcFactoryProvider;

  public ConnectedPortsDialogFragment_MembersInjector(
      Provider<BackPressDispatcher> backPressDispatcherProvider,
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider) {
    this.backPressDispatcherProvider = backPressDispatcherProvider;
    this.clientUseCaseFactoryProvider = clientUseCaseFactoryProvider;
    this.viewMvcFactoryProvider = viewMvcFactoryProvider;
  }

  /**
   * Returns the same object the public constructor would build, typed as the MembersInjector
   * interface. The parameters are positional, with the back-press dispatcher Provider first.
   */
  public static MembersInjector<ConnectedPortsDialogFragment> create(
      Provider<BackPressDispatcher> backPressDispatcherProvider,
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider) {
    return new ConnectedPortsDialogFragment_MembersInjector(
        backPressDispatcherProvider, clientUseCaseFactoryProvider, viewMvcFactoryProvider);
  }

  @Override
  public void injectMembers(ConnectedPortsDialogFragment instance) {
    // One get() per Provider per injection, in this order; nothing here checks the returned
    // values.
    injectBackPressDispatcher(instance, backPressDispatcherProvider.get());
    injectClientUseCaseFactory(instance, clientUseCaseFactoryProvider.get());
    injectViewMvcFactory(instance, viewMvcFactoryProvider.get());
  }

  public static void injectBackPressDispatcher(
      ConnectedPortsDialogFragment instance, BackPressDispatcher backPressDispatcher) {
    // Because this is a direct field write, the fragment's backPressDispatcher,
    // clientUseCaseFactory and viewMvcFactory fields must not be private.
    instance.backPressDispatcher = backPressDispatcher;
  }

  public static void injectClientUseCaseFactory(
      ConnectedPortsDialogFragment instance, ClientUseCaseFactory clientUseCaseFactory) {
    instance.clientUseCaseFactory = clientUseCaseFactory;
  }

  public static void injectViewMvcFactory(
      ConnectedPortsDialogFragment instance, ViewMvcFactory viewMvcFactory) {
    instance.viewMvcFactory = viewMvcFactory;
  }
}

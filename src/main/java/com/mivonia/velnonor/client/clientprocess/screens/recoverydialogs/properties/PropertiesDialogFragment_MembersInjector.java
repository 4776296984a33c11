/*
 * Injects a PropertiesDialogFragment with the same three kinds of dependency as the
 * connected-ports dialog: a BackPressDispatcher, a ClientUseCaseFactory and a ViewMvcFactory.
 * Construction only stores the Providers, and no value is fetched until injectMembers. That method
 * resolves each Provider once and passes the result to a static setter that assigns the fragment's
 * field.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties;

import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher;
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class PropertiesDialogFragment_MembersInjector implements MembersInjector<PropertiesDialogFragment> {
  private final Provider<BackPressDispatcher> backPressDispatcherProvider;

  private final Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider;

  private final Provider<ViewMvcFactory> viewMvcFactoryProvider;

  public PropertiesDialogFragment_MembersInjector(
      Provider<BackPressDispatcher> backPressDispatcherProvider,
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider) {
    this.backPressDispatcherProvider = backPressDispatcherProvider;
    this.clientUseCaseFactoryProvider = clientUseCaseFactoryProvider;
    this.viewMvcFactoryProvider = viewMvcFactoryProvider;
  }

  public static MembersInjector<PropertiesDialogFragment> create(
      Provider<BackPressDispatcher> backPressDispatcherProvider,
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider) {
    return new PropertiesDialogFragment_MembersInjector(
        backPressDispatcherProvider, clientUseCaseFactoryProvider, viewMvcFactoryProvider);
  }

  /**
   * Calling this twice on the same fragment fetches values from every Provider again and
   * overwrites all three fields. Whether the new objects differ from the old ones depends on the
   * bindings' scopes.
   */
  @Override
  public void injectMembers(PropertiesDialogFragment instance) {
    injectBackPressDispatcher(instance, backPressDispatcherProvider.get());
    injectClientUseCaseFactory(instance, clientUseCaseFactoryProvider.get());
    injectViewMvcFactory(instance, viewMvcFactoryProvider.get());
  }

  public static void injectBackPressDispatcher(
      PropertiesDialogFragment instance, BackPressDispatcher backPressDispatcher) {
    instance.backPressDispatcher = backPressDispatcher;
  }

  public static void injectClientUseCaseFactory(
      PropertiesDialogFragment instance, ClientUseCaseFactory clientUseCaseFactory) {
    instance.clientUseCaseFactory = clientUseCaseFactory;
  }

  /**
   * Being public and static, this setter lets a caller assign viewMvcFactory alone, for example
   * with a test double, without building the injector.
   */
  public static void injectViewMvcFactory(
      PropertiesDialogFragment instance, ViewMvcFactory viewMvcFactory) {
    instance.viewMvcFactory = viewMvcFactory;
  }
}

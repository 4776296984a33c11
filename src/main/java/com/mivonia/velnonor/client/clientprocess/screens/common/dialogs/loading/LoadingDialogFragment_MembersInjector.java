/*
 * Sets the three injected fields of a LoadingDialogFragment that already exists. The providers
 * given to create are stored and not resolved until injectMembers runs. The same injector can
 * therefore serve many fragments, each getting whatever its providers return at that moment. Every
 * setter assigns straight to a fragment field, which is why those fields must be visible within
 * this package.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.loading;

import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoadingDialogFragment_MembersInjector
    implements MembersInjector<LoadingDialogFragment> {
  private final Provider<NavigationForwarder> navigationForwarderProvider;

  private final Provider<ViewMvcFactory> viewMvcFactoryProvider;

  private final Provider<BackPressDispatcher> backPressDispatcherProvider;

  public LoadingDialogFragment_MembersInjector(
      Provider<NavigationForwarder> navigationForwarderProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider,
      Provider<BackPressDispatcher> backPressDispatcherProvider) {
    this.navigationForwarderProvider = navigationForwarderProvider;
    this.viewMvcFactoryProvider = viewMvcFactoryProvider;
    this.backPressDispatcherProvider = backPressDispatcherProvider;
  }

  /**
   * Arguments are passed by position. Each is a Provider of a different type, so a swapped pair
   * fails to compile.
   */
  public static MembersInjector<LoadingDialogFragment> create(
      Provider<NavigationForwarder> navigationForwarderProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider,
      Provider<BackPressDispatcher> backPressDispatcherProvider) {
    return new LoadingDialogFragment_MembersInjector(navigationForwarderProvider, viewMvcFactoryProvider, backPressDispatcherProvider);
  }

  @Override
  public void injectMembers(LoadingDialogFragment instance) {
    // Here the navigation forwarder is resolved and written first, then the view factory, then the
    // back-press dispatcher. The order matters only when a provider throws, because the fields
    // already written stay set and the remaining ones are left unchanged.
    injectNavigationForwarder(instance, navigationForwarderProvider.get());
    injectViewMvcFactory(instance, viewMvcFactoryProvider.get());
    injectBackPressDispatcher(instance, backPressDispatcherProvider.get());
  }

  /**
   * Stores the value as given, with no null check, so a null from a provider leaves the field
   * null.
   */
  public static void injectNavigationForwarder(LoadingDialogFragment instance,
      NavigationForwarder navigationForwarder) {
    instance.navigationForwarder = navigationForwarder;
  }

  public static void injectViewMvcFactory(LoadingDialogFragment instance,
      ViewMvcFactory viewMvcFactory) {
    instance.viewMvcFactory = viewMvcFactory;
  }

  public static void injectBackPressDispatcher(LoadingDialogFragment instance,
      BackPressDispatcher backPressDispatcher) {
    instance.backPressDispatcher = backPressDispatcher;
  }
}

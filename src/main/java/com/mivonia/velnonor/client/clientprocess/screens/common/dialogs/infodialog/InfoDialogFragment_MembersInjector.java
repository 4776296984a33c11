/*
 * Fills the injected fields of an existing InfoDialogFragment. The injector holds three providers,
 * one per dependency, and injectMembers resolves each provider and hands the result to a static
 * setter that writes the matching field. The static setters can also be called alone to set one
 * field without touching the others. Because they write the fragment's fields directly from this
 * package, those fields cannot be private.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.infodialog;

import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InfoDialogFragment_MembersInjector
    implements MembersInjector<InfoDialogFragment> {
  private final Provider<ViewMvcFactory> viewMvcFactoryProvider;

  private final Provider<NavigationForwarder> navigationForwarderProvider;

  private final Provider<BackPressDispatcher> backPressDispatcherProvider;

  public InfoDialogFragment_MembersInjector(
      Provider<ViewMvcFactory> viewMvcFactoryProvider,
      Provider<NavigationForwarder> navigationForwarderProvider,
      Provider<BackPressDispatcher> backPressDispatcherProvider) {
    this.viewMvcFactoryProvider = viewMvcFactoryProvider;
    this.navigationForwarderProvider = navigationForwarderProvider;
    this.backPressDispatcherProvider = backPressDispatcherProvider;
  }

  public static MembersInjector<InfoDialogFragment> create(
      Provider<ViewMvcFactory> viewMvcFactoryProvider,
      Provider<NavigationForwarder> navigationForwarderProvider,
      Provider<BackPressDispatcher> backPressDispatcherProvider) {
    return new InfoDialogFragment_MembersInjector(viewMvcFactoryProvider, navigationForwarderProvider, backPressDispatcherProvider);
  }

  @Override
  public void injectMembers(InfoDialogFragment instance) {
    // Fields are filled in this fixed order, each right after its provider is asked. If a later
    // get throws, the earlier fields stay set and the later ones keep their prior values.
    injectViewMvcFactory(instance, viewMvcFactoryProvider.get());
    injectNavigationForwarder(instance, navigationForwarderProvider.get());
    injectBackPressDispatcher(instance, backPressDispatcherProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null passed in is stored as is.
   */
  public static void injectViewMvcFactory(InfoDialogFragment instance,
      ViewMvcFactory viewMvcFactory) {
    instance.viewMvcFactory = viewMvcFactory;
  }

  public static void injectNavigationForwarder(InfoDialogFragment instance,
      NavigationForwarder navigationForwarder) {
    instance.navigationForwarder = navigationForwarder;
  }

  public static void injectBackPressDispatcher(InfoDialogFragment instance,
      BackPressDispatcher backPressDispatcher) {
    instance.backPressDispatcher = backPressDispatcher;
  }
}

/*
 * Completes a PromptDialogFragment by writing three dependency fields: a navigation forwarder, a
 * view factory and a back-press dispatcher. create keeps the providers, and injectMembers pulls
 * one value from each on every call and routes it through a static setter. The setters write the
 * fields directly, so they also serve callers that already hold the objects and want to set them
 * without providers.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt;

import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PromptDialogFragment_MembersInjector
    implements MembersInjector<PromptDialogFragment> {
  private final Provider<NavigationForwarder> navigationForwarderProvider;

  private final Provider<ViewMvcFactory> viewMvcFactoryProvider;

  private final Provider<BackPressDispatcher> backPressDispatcherProvider;

  public PromptDialogFragment_MembersInjector(
      Provider<NavigationForwarder> navigationForwarderProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider,
      Provider<BackPressDispatcher> backPressDispatcherProvider) {
    this.navigationForwarderProvider = navigationForwarderProvider;
    this.viewMvcFactoryProvider = viewMvcFactoryProvider;
    this.backPressDispatcherProvider = backPressDispatcherProvider;
  }

  public static MembersInjector<PromptDialogFragment> create(
      Provider<NavigationForwarder> navigationForwarderProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider,
      Provider<BackPressDispatcher> backPressDispatcherProvider) {
    return new PromptDialogFragment_MembersInjector(navigationForwarderProvider, viewMvcFactoryProvider, backPressDispatcherProvider);
  }

  @Override
  public void injectMembers(PromptDialogFragment instance) {
    // Each injectMembers call asks every provider again. Injecting the same fragment twice
    // overwrites all three fields with whatever the providers return the second time.
    injectNavigationForwarder(instance, navigationForwarderProvider.get());
    injectViewMvcFactory(instance, viewMvcFactoryProvider.get());
    injectBackPressDispatcher(instance, backPressDispatcherProvider.get());
  }

  /**
   * Plain field write with no checks; it does not read or change the other two fields.
   */
  public static void injectNavigationForwarder(PromptDialogFragment instance,
      NavigationForwarder navigationForwarder) {
    instance.navigationForwarder = navigationForwarder;
  }

  public static void injectViewMvcFactory(PromptDialogFragment instance,
      ViewMvcFactory viewMvcFactory) {
    instance.viewMvcFactory = viewMvcFactory;
  }

  public static void injectBackPressDispatcher(PromptDialogFragment instance,
      BackPressDispatcher backPressDispatcher) {
    instance.backPressDispatcher = backPressDispatcher;
  }
}

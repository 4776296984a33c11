package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt;

import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher;

import unnamed.MembersInjector;
import unnamed.Supplier;

/**
 * Assigns collaborators straight into PromptDialogFragment fields, so those fields must stay
 * non-private and in this package for this to compile.
 */
public final class PromptDialogFragment_MembersInjector
    implements MembersInjector<PromptDialogFragment> {
  private final Supplier<NavigationForwarder> navigationForwarderProvider;

  private final Supplier<ViewMvcFactory> viewMvcFactoryProvider;

  private final Supplier<BackPressDispatcher> backPressDispatcherProvider;

  public PromptDialogFragment_MembersInjector(
      Supplier<NavigationForwarder> navigationForwarderProvider,
      Supplier<ViewMvcFactory> viewMvcFactoryProvider,
      Supplier<BackPressDispatcher> backPressDispatcherProvider) {
    this.navigationForwarderProvider = navigationForwarderProvider;
    this.viewMvcFactoryProvider = viewMvcFactoryProvider;
    this.backPressDispatcherProvider = backPressDispatcherProvider;
  }

  public static MembersInjector<PromptDialogFragment> create(
      Supplier<NavigationForwarder> navigationForwarderProvider,
      Supplier<ViewMvcFactory> viewMvcFactoryProvider,
      Supplier<BackPressDispatcher> backPressDispatcherProvider) {
    return new PromptDialogFragment_MembersInjector(navigationForwarderProvider, viewMvcFactoryProvider, backPressDispatcherProvider);
  }

  @Override
  public void injectMembers(PromptDialogFragment instance) {
    injectNavigationForwarder(instance, navigationForwarderProvider.get());
    injectViewMvcFactory(instance, viewMvcFactoryProvider.get());
    injectBackPressDispatcher(instance, backPressDispatcherProvider.get());
  }

  /**
   * Static setters let one field be set on its own, leaving the other two untouched.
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

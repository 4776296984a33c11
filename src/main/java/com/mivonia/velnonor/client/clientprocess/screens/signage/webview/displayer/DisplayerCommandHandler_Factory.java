/*
 * Creates DisplayerCommandHandler objects from a CoroutineScope, a DisplayerCommandExecutorFactory
 * and a DisplayerCommandEventPublisher, each fetched from its own provider. The factory holds the
 * three providers unchanged. Every get() resolves all three, left to right in that order, and
 * constructs a fresh handler. newInstance() performs the same construction for callers that
 * already hold the three objects.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer;

import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DisplayerCommandHandler_Factory implements Factory {
  private final Provider coroutineScopeProvider;

  private final Provider displayerCommandExecutorFactoryProvider;

  private final Provider displayerCommandEventPublisherProvider;

  public DisplayerCommandHandler_Factory(Provider coroutineScopeProvider,
      Provider displayerCommandExecutorFactoryProvider,
      Provider displayerCommandEventPublisherProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.displayerCommandExecutorFactoryProvider = displayerCommandExecutorFactoryProvider;
    this.displayerCommandEventPublisherProvider = displayerCommandEventPublisherProvider;
  }

  @Override
  public DisplayerCommandHandler get() {
    // Each call asks all three providers anew, so a scoped provider returns its shared object
    // while an unscoped one yields a new object per handler. The casts throw ClassCastException if
    // a provider returns the wrong type.
    return newInstance((CoroutineScope) coroutineScopeProvider.get(), (DisplayerCommandExecutorFactory) displayerCommandExecutorFactoryProvider.get(), (DisplayerCommandEventPublisher) displayerCommandEventPublisherProvider.get());
  }

  public static DisplayerCommandHandler_Factory create(
      Provider coroutineScopeProvider,
      Provider displayerCommandExecutorFactoryProvider,
      Provider displayerCommandEventPublisherProvider) {
    return new DisplayerCommandHandler_Factory(coroutineScopeProvider, displayerCommandExecutorFactoryProvider, displayerCommandEventPublisherProvider);
  }

  public static DisplayerCommandHandler newInstance(CoroutineScope coroutineScope,
      DisplayerCommandExecutorFactory displayerCommandExecutorFactory,
      DisplayerCommandEventPublisher displayerCommandEventPublisher) {
    return new DisplayerCommandHandler(coroutineScope, displayerCommandExecutorFactory, displayerCommandEventPublisher);
  }
}

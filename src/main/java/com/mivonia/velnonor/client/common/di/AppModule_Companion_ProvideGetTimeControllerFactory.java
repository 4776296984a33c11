/*
 * Supplies GetTimeController objects from a CoroutineScope. Each get() reads the scope from the
 * stored Provider and passes it to the static provideGetTimeController helper, which asks the
 * module for the controller.
 */
package com.mivonia.velnonor.client.common.di;

import info.velnonor.sync.GetTimeController;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_Companion_ProvideGetTimeControllerFactory implements Factory<GetTimeController> {
  /**
   * Whatever scope this Provider yields when get() runs is the one handed to the module; this
   * class holds no scope of its own.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public AppModule_Companion_ProvideGetTimeControllerFactory(
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public GetTimeController get() {
    return provideGetTimeController(coroutineScopeProvider.get());
  }

  public static AppModule_Companion_ProvideGetTimeControllerFactory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new AppModule_Companion_ProvideGetTimeControllerFactory(coroutineScopeProvider);
  }

  public static GetTimeController provideGetTimeController(CoroutineScope coroutineScope) {
    // The module's result goes through Preconditions.checkNotNull before it is returned.
    return Preconditions.checkNotNull(AppModule.Companion.provideGetTimeController(coroutineScope));
  }
}

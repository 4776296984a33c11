package com.mivonia.velnonor.client.common.di;

import info.velnonor.sync.GetTimeController;

import kotlinx.coroutines.CoroutineScope;

import unnamed.Factory;
import unnamed.NullChecks;
import unnamed.Supplier;

/**
 * GetTimeController is built from a CoroutineScope alone. Whichever scope the supplier returns at
 * get() time is the one passed to the module.
 */
public final class AppModule_Companion_ProvideGetTimeControllerFactory implements Factory<GetTimeController> {
  private final Supplier<CoroutineScope> coroutineScopeProvider;

  public AppModule_Companion_ProvideGetTimeControllerFactory(
      Supplier<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public GetTimeController get() {
    return provideGetTimeController(coroutineScopeProvider.get());
  }

  public static AppModule_Companion_ProvideGetTimeControllerFactory create(
      Supplier<CoroutineScope> coroutineScopeProvider) {
    return new AppModule_Companion_ProvideGetTimeControllerFactory(coroutineScopeProvider);
  }

  public static GetTimeController provideGetTimeController(CoroutineScope coroutineScope) {
    // The module's result goes through NullChecks.checkNotNull before it is returned.
    return NullChecks.checkNotNull(AppModule.Companion.provideGetTimeController(coroutineScope));
  }
}

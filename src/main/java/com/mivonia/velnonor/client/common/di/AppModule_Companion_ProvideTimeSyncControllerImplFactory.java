/*
 * Assembles a TimeSyncController from six collaborators: a coroutine scope, the sync
 * configuration, set- and get-time controllers, a get-time handler factory and a
 * TimeServiceProvider. Each get() pulls one value from every provider and passes them through the
 * static method to AppModule.Companion.provideTimeSyncControllerImpl, which must not return null.
 * The factory keeps only its providers. Whether the controller or any dependency is reused across
 * calls is decided by those providers and the module.
 */
package com.mivonia.velnonor.client.common.di;

import info.velnonor.sync.GetTimeController;
import info.velnonor.sync.GetTimeHandlerFactory;
import info.velnonor.sync.SetTimeController;
import info.velnonor.sync.TimeServiceProvider;
import info.velnonor.sync.TimeSyncController;
import info.velnonor.sync.common.TimeSyncConfiguration;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideTimeSyncControllerImplFactory implements Factory {
  private final Provider coroutineScopeProvider;

  private final Provider timeSyncConfigurationProvider;

  private final Provider setTimeControllerProvider;

  private final Provider getTimeControllerProvider;

  private final Provider getTimeHandlerFactoryProvider;

  private final Provider timeServiceProvider;

  /**
   * The providers are stored, not invoked, so building the factory creates no dependency. All six
   * parameters share the raw Provider type, so a swapped pair still compiles and only fails at the
   * casts in get().
   */
  public AppModule_Companion_ProvideTimeSyncControllerImplFactory(
      Provider coroutineScopeProvider,
      Provider timeSyncConfigurationProvider,
      Provider setTimeControllerProvider,
      Provider getTimeControllerProvider,
      Provider getTimeHandlerFactoryProvider,
      Provider timeServiceProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.timeSyncConfigurationProvider = timeSyncConfigurationProvider;
    this.setTimeControllerProvider = setTimeControllerProvider;
    this.getTimeControllerProvider = getTimeControllerProvider;
    this.getTimeHandlerFactoryProvider = getTimeHandlerFactoryProvider;
    this.timeServiceProvider = timeServiceProvider;
  }

  @Override
  public TimeSyncController get() {
    // Providers are resolved left to right, scope first and TimeServiceProvider last. A provider
    // bound to the wrong type fails here with ClassCastException rather than when the factory is
    // built.
    return provideTimeSyncControllerImpl((CoroutineScope) coroutineScopeProvider.get(), (TimeSyncConfiguration) timeSyncConfigurationProvider.get(), (SetTimeController) setTimeControllerProvider.get(), (GetTimeController) getTimeControllerProvider.get(), (GetTimeHandlerFactory) getTimeHandlerFactoryProvider.get(), (TimeServiceProvider) timeServiceProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and builds a new factory on every
   * call, unlike the shared-instance factories that take no arguments.
   */
  public static AppModule_Companion_ProvideTimeSyncControllerImplFactory create(
      Provider coroutineScopeProvider,
      Provider timeSyncConfigurationProvider,
      Provider setTimeControllerProvider,
      Provider getTimeControllerProvider,
      Provider getTimeHandlerFactoryProvider,
      Provider timeServiceProvider) {
    return new AppModule_Companion_ProvideTimeSyncControllerImplFactory(coroutineScopeProvider, timeSyncConfigurationProvider, setTimeControllerProvider, getTimeControllerProvider, getTimeHandlerFactoryProvider, timeServiceProvider);
  }

  public static TimeSyncController provideTimeSyncControllerImpl(CoroutineScope coroutineScope,
      TimeSyncConfiguration timeSyncConfiguration, SetTimeController setTimeController,
      GetTimeController getTimeController, GetTimeHandlerFactory getTimeHandlerFactory,
      TimeServiceProvider timeServiceProvider) {
    // The module's result goes through Preconditions.checkNotNull before the cast to
    // TimeSyncController.
    return Preconditions.checkNotNull(AppModule.Companion.provideTimeSyncControllerImpl(coroutineScope, timeSyncConfiguration, setTimeController, getTimeController, getTimeHandlerFactory, timeServiceProvider));
  }
}

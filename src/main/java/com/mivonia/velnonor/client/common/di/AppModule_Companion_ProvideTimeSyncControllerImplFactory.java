package com.mivonia.velnonor.client.common.di;

import info.velnonor.sync.GetTimeController;
import info.velnonor.sync.GetTimeHandlerFactory;
import info.velnonor.sync.SetTimeController;
import info.velnonor.sync.TimeServiceProvider;
import info.velnonor.sync.TimeSyncController;
import info.velnonor.sync.common.TimeSyncConfiguration;

import kotlinx.coroutines.CoroutineScope;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

/**
 * Assembles a TimeSyncController from six collaborators. Each get() pulls every supplier again and
 * calls the module again, so whether parts are shared is up to the suppliers.
 */
public final class AppModule_Companion_ProvideTimeSyncControllerImplFactory implements Factory {
  private final Supplier coroutineScopeProvider;

  private final Supplier timeSyncConfigurationProvider;

  private final Supplier setTimeControllerProvider;

  private final Supplier getTimeControllerProvider;

  private final Supplier getTimeHandlerFactoryProvider;

  private final Supplier timeServiceProvider;

  /**
   * The suppliers are only stored here. None is called or null-checked until get(), so a null
   * supplier only fails with NullPointerException then.
   */
  public AppModule_Companion_ProvideTimeSyncControllerImplFactory(
      Supplier coroutineScopeProvider,
      Supplier timeSyncConfigurationProvider,
      Supplier setTimeControllerProvider,
      Supplier getTimeControllerProvider,
      Supplier getTimeHandlerFactoryProvider,
      Supplier timeServiceProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.timeSyncConfigurationProvider = timeSyncConfigurationProvider;
    this.setTimeControllerProvider = setTimeControllerProvider;
    this.getTimeControllerProvider = getTimeControllerProvider;
    this.getTimeHandlerFactoryProvider = getTimeHandlerFactoryProvider;
    this.timeServiceProvider = timeServiceProvider;
  }

  @Override
  public TimeSyncController get() {
    // Suppliers are called in argument order, scope first and time service last. The casts follow
    // the parameter order of provideTimeSyncControllerImpl. Suppliers passed in the wrong order
    // compile but throw ClassCastException here.
    return provideTimeSyncControllerImpl((CoroutineScope) coroutineScopeProvider.get(), (TimeSyncConfiguration) timeSyncConfigurationProvider.get(), (SetTimeController) setTimeControllerProvider.get(), (GetTimeController) getTimeControllerProvider.get(), (GetTimeHandlerFactory) getTimeHandlerFactoryProvider.get(), (TimeServiceProvider) timeServiceProvider.get());
  }

  public static AppModule_Companion_ProvideTimeSyncControllerImplFactory create(
      Supplier coroutineScopeProvider,
      Supplier timeSyncConfigurationProvider,
      Supplier setTimeControllerProvider,
      Supplier getTimeControllerProvider,
      Supplier getTimeHandlerFactoryProvider,
      Supplier timeServiceProvider) {
    return new AppModule_Companion_ProvideTimeSyncControllerImplFactory(coroutineScopeProvider, timeSyncConfigurationProvider, setTimeControllerProvider, getTimeControllerProvider, getTimeHandlerFactoryProvider, timeServiceProvider);
  }

  public static TimeSyncController provideTimeSyncControllerImpl(CoroutineScope coroutineScope,
      TimeSyncConfiguration timeSyncConfiguration, SetTimeController setTimeController,
      GetTimeController getTimeController, GetTimeHandlerFactory getTimeHandlerFactory,
      TimeServiceProvider timeServiceProvider) {
    // The module's result goes through NullChecks.checkNotNull before the cast to
    // TimeSyncController.
    return (TimeSyncController) NullChecks.checkNotNull(AppModule.Companion.provideTimeSyncControllerImpl(coroutineScope, timeSyncConfiguration, setTimeController, getTimeController, getTimeHandlerFactory, timeServiceProvider));
  }
}

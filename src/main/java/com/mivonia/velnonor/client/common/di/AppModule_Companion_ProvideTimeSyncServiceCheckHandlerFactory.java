package com.mivonia.velnonor.client.common.di;

import info.velnonor.sync.TimeServiceProvider;
import info.velnonor.sync.common.TimeSyncConfiguration;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

/**
 * Builds a TimeServiceProvider from the TimeSyncConfiguration alone. That configuration is pulled
 * from its supplier on every get().
 */
public final class AppModule_Companion_ProvideTimeSyncServiceCheckHandlerFactory implements Factory {
  private final Supplier timeSyncConfigurationProvider;

  public AppModule_Companion_ProvideTimeSyncServiceCheckHandlerFactory(
      Supplier timeSyncConfigurationProvider) {
    this.timeSyncConfigurationProvider = timeSyncConfigurationProvider;
  }

  @Override
  public TimeServiceProvider get() {
    return provideTimeSyncServiceCheckHandler((TimeSyncConfiguration) timeSyncConfigurationProvider.get());
  }

  public static AppModule_Companion_ProvideTimeSyncServiceCheckHandlerFactory create(
      Supplier timeSyncConfigurationProvider) {
    return new AppModule_Companion_ProvideTimeSyncServiceCheckHandlerFactory(timeSyncConfigurationProvider);
  }

  /**
   * Static, so a caller that already holds a configuration can build the provider without a
   * factory or supplier.
   */
  public static TimeServiceProvider provideTimeSyncServiceCheckHandler(
      TimeSyncConfiguration timeSyncConfiguration) {
    return (TimeServiceProvider) NullChecks.checkNotNull(AppModule.Companion.provideTimeSyncServiceCheckHandler(timeSyncConfiguration));
  }
}

/*
 * Produces a TimeServiceProvider from the TimeSyncConfiguration held by a single provider, by way
 * of AppModule.Companion.provideTimeSyncServiceCheckHandler. If the module returns null,
 * Preconditions.checkNotNull throws NullPointerException, so null is never injected.
 */
package com.mivonia.velnonor.client.common.di;

import info.velnonor.sync.TimeServiceProvider;
import info.velnonor.sync.common.TimeSyncConfiguration;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideTimeSyncServiceCheckHandlerFactory implements Factory {
  private final Provider timeSyncConfigurationProvider;

  public AppModule_Companion_ProvideTimeSyncServiceCheckHandlerFactory(
      Provider timeSyncConfigurationProvider) {
    this.timeSyncConfigurationProvider = timeSyncConfigurationProvider;
  }

  @Override
  public TimeServiceProvider get() {
    // The configuration provider is queried on every get(), so each TimeServiceProvider receives
    // whatever configuration that provider returns at that moment.
    return provideTimeSyncServiceCheckHandler((TimeSyncConfiguration) timeSyncConfigurationProvider.get());
  }

  public static AppModule_Companion_ProvideTimeSyncServiceCheckHandlerFactory create(
      Provider timeSyncConfigurationProvider) {
    return new AppModule_Companion_ProvideTimeSyncServiceCheckHandlerFactory(timeSyncConfigurationProvider);
  }

  public static TimeServiceProvider provideTimeSyncServiceCheckHandler(
      TimeSyncConfiguration timeSyncConfiguration) {
    return Preconditions.checkNotNull(AppModule.Companion.provideTimeSyncServiceCheckHandler(timeSyncConfiguration));
  }
}

/*
 * Supplies a GetTimeHandlerFactory from a TimeSyncConfiguration. Each get() reads the
 * configuration from the stored Provider and passes it to the static provideGetTimeHandlerFactory
 * helper.
 */
package com.mivonia.velnonor.client.common.di;

import info.velnonor.sync.GetTimeHandlerFactory;
import info.velnonor.sync.common.TimeSyncConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_Companion_ProvideGetTimeHandlerFactoryFactory implements Factory<GetTimeHandlerFactory> {
  /**
   * Read afresh on every get(); nothing from an earlier call is reused.
   */
  private final Provider<TimeSyncConfiguration> timeSyncConfigurationProvider;

  public AppModule_Companion_ProvideGetTimeHandlerFactoryFactory(
      Provider<TimeSyncConfiguration> timeSyncConfigurationProvider) {
    this.timeSyncConfigurationProvider = timeSyncConfigurationProvider;
  }

  @Override
  public GetTimeHandlerFactory get() {
    return provideGetTimeHandlerFactory(timeSyncConfigurationProvider.get());
  }

  public static AppModule_Companion_ProvideGetTimeHandlerFactoryFactory create(
      Provider<TimeSyncConfiguration> timeSyncConfigurationProvider) {
    return new AppModule_Companion_ProvideGetTimeHandlerFactoryFactory(timeSyncConfigurationProvider);
  }

  /**
   * Delegates to the module with the configuration unchanged. A null result makes
   * Preconditions.checkNotNull throw a NullPointerException rather than return null.
   */
  public static GetTimeHandlerFactory provideGetTimeHandlerFactory(
      TimeSyncConfiguration timeSyncConfiguration) {
    return Preconditions.checkNotNull(AppModule.Companion.provideGetTimeHandlerFactory(timeSyncConfiguration));
  }
}

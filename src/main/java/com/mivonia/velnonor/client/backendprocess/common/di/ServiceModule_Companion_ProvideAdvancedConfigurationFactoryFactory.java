/*
 * Dagger Factory that turns an AdvancedConfigurationExecutorFactory into the
 * AdvancedConfigurationFactory returned by
 * ServiceModule.Companion.provideAdvancedConfigurationFactory. get resolves the executor factory
 * Provider and passes it to the static provideAdvancedConfigurationFactory method. That method
 * calls the module and rejects a null result.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.AdvancedConfigurationFactory;
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.AdvancedConfigurationExecutorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceModule_Companion_ProvideAdvancedConfigurationFactoryFactory implements Factory<AdvancedConfigurationFactory> {
  /**
   * Single dependency, resolved only inside get.
   */
  private final Provider<AdvancedConfigurationExecutorFactory> advancedConfigurationExecutorFactoryProvider;

  public ServiceModule_Companion_ProvideAdvancedConfigurationFactoryFactory(
      Provider<AdvancedConfigurationExecutorFactory> advancedConfigurationExecutorFactoryProvider) {
    this.advancedConfigurationExecutorFactoryProvider = advancedConfigurationExecutorFactoryProvider;
  }

  @Override
  public AdvancedConfigurationFactory get() {
    // A new module call happens on each get, and nothing is cached in this class.
    return provideAdvancedConfigurationFactory(advancedConfigurationExecutorFactoryProvider.get());
  }

  public static ServiceModule_Companion_ProvideAdvancedConfigurationFactoryFactory create(
      Provider<AdvancedConfigurationExecutorFactory> advancedConfigurationExecutorFactoryProvider) {
    return new ServiceModule_Companion_ProvideAdvancedConfigurationFactoryFactory(advancedConfigurationExecutorFactoryProvider);
  }

  public static AdvancedConfigurationFactory provideAdvancedConfigurationFactory(
      AdvancedConfigurationExecutorFactory advancedConfigurationExecutorFactory) {
    // Throws NullPointerException if the module returns null, so callers never receive a null
    // AdvancedConfigurationFactory from this method.
    return Preconditions.checkNotNull(ServiceModule.Companion.provideAdvancedConfigurationFactory(advancedConfigurationExecutorFactory));
  }
}

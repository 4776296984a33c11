/*
 * Dagger Factory that supplies NetworkApiProvider by delegating to
 * ServiceModule.Companion.networkApiProvider. It stores Providers for the backend service
 * configuration, NetworkCore, CrashHandler, TimeSyncController and VelnonorSignageApiDecorator.
 * get resolves all five and passes them to the static networkApiProvider method, which calls the
 * module. That static method can also be called directly with ready objects, bypassing the
 * Providers.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider;
import com.mivonia.velnonor.client.backendprocess.configuration.VelnonorBackendServiceConfiguration;
import com.mivonia.velnonor.client.backendprocess.rest.VelnonorSignageApiDecorator;
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler;

import info.velnonor.network_core.networking.NetworkCore;
import info.velnonor.sync.TimeSyncController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceModule_Companion_NetworkApiProviderFactory implements Factory<NetworkApiProvider> {
  /**
   * Held as Providers, so none of the five dependencies is created when this factory is built,
   * only when get runs.
   */
  private final Provider<VelnonorBackendServiceConfiguration> velnonorBackendServiceConfigurationProvider;

  private final Provider<NetworkCore> networkCoreProvider;

  private final Provider<CrashHandler> crashHandlerProvider;

  private final Provider<TimeSyncController> timeSyncControllerProvider;

  private final Provider<VelnonorSignageApiDecorator> velnonorSignageApiDecoratorProvider;

  /**
   * Only stores the Providers and does not call get on any of them.
   */
  public ServiceModule_Companion_NetworkApiProviderFactory(
      Provider<VelnonorBackendServiceConfiguration> velnonorBackendServiceConfigurationProvider,
      Provider<NetworkCore> networkCoreProvider, Provider<CrashHandler> crashHandlerProvider,
      Provider<TimeSyncController> timeSyncControllerProvider,
      Provider<VelnonorSignageApiDecorator> velnonorSignageApiDecoratorProvider) {
    this.velnonorBackendServiceConfigurationProvider = velnonorBackendServiceConfigurationProvider;
    this.networkCoreProvider = networkCoreProvider;
    this.crashHandlerProvider = crashHandlerProvider;
    this.timeSyncControllerProvider = timeSyncControllerProvider;
    this.velnonorSignageApiDecoratorProvider = velnonorSignageApiDecoratorProvider;
  }

  @Override
  public NetworkApiProvider get() {
    // Each call resolves the five Providers again and calls the module method again. Whether get
    // returns the same NetworkApiProvider each time therefore depends on what the module returns.
    return networkApiProvider(velnonorBackendServiceConfigurationProvider.get(), networkCoreProvider.get(), crashHandlerProvider.get(), timeSyncControllerProvider.get(), velnonorSignageApiDecoratorProvider.get());
  }

  /**
   * Builds the factory the same way as the constructor; this is the static way to obtain it.
   */
  public static ServiceModule_Companion_NetworkApiProviderFactory create(
      Provider<VelnonorBackendServiceConfiguration> velnonorBackendServiceConfigurationProvider,
      Provider<NetworkCore> networkCoreProvider, Provider<CrashHandler> crashHandlerProvider,
      Provider<TimeSyncController> timeSyncControllerProvider,
      Provider<VelnonorSignageApiDecorator> velnonorSignageApiDecoratorProvider) {
    return new ServiceModule_Companion_NetworkApiProviderFactory(velnonorBackendServiceConfigurationProvider, networkCoreProvider, crashHandlerProvider, timeSyncControllerProvider, velnonorSignageApiDecoratorProvider);
  }

  /**
   * The module result goes through Preconditions.checkNotNull and is then cast, so callers see the
   * checked value rather than the raw module return. Parameter order must stay aligned with the
   * module method. The types all differ, so a mismatch fails to compile.
   */
  public static NetworkApiProvider networkApiProvider(
      VelnonorBackendServiceConfiguration velnonorBackendServiceConfiguration,
      NetworkCore networkCore, CrashHandler crashHandler, TimeSyncController timeSyncController,
      VelnonorSignageApiDecorator velnonorSignageApiDecorator) {
    // If the module method returns null, checkNotNull throws NullPointerException here instead of
    // letting a null NetworkApiProvider reach the object graph.
    return Preconditions.checkNotNull(ServiceModule.Companion.networkApiProvider(velnonorBackendServiceConfiguration, networkCore, crashHandler, timeSyncController, velnonorSignageApiDecorator));
  }
}

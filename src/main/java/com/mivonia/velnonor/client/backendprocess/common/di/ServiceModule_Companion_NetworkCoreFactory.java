/*
 * Dagger Factory that supplies NetworkCore from ServiceModule.Companion.networkCore, fed with one
 * NetworkResponseAdapterFactory that is resolved from its Provider on each get.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import info.velnonor.network_core.networking.NetworkCore;
import info.velnonor.network_core.networking.response.NetworkResponseAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceModule_Companion_NetworkCoreFactory implements Factory<NetworkCore> {
  /**
   * The only input, resolved lazily inside get rather than at construction.
   */
  private final Provider<NetworkResponseAdapterFactory> networkResponseAdapterFactoryProvider;

  public ServiceModule_Companion_NetworkCoreFactory(
      Provider<NetworkResponseAdapterFactory> networkResponseAdapterFactoryProvider) {
    this.networkResponseAdapterFactoryProvider = networkResponseAdapterFactoryProvider;
  }

  @Override
  public NetworkCore get() {
    // Calls the module on every get, so this class caches no NetworkCore.
    return networkCore(networkResponseAdapterFactoryProvider.get());
  }

  public static ServiceModule_Companion_NetworkCoreFactory create(
      Provider<NetworkResponseAdapterFactory> networkResponseAdapterFactoryProvider) {
    return new ServiceModule_Companion_NetworkCoreFactory(networkResponseAdapterFactoryProvider);
  }

  public static NetworkCore networkCore(
      NetworkResponseAdapterFactory networkResponseAdapterFactory) {
    // A null return from the module method raises NullPointerException through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(ServiceModule.Companion.networkCore(networkResponseAdapterFactory));
  }
}

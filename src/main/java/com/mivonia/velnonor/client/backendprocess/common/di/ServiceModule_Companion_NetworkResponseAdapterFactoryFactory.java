/*
 * Dagger Factory for NetworkResponseAdapterFactory, taken from
 * ServiceModule.Companion.networkResponseAdapterFactory, which needs no inputs. Because of that,
 * the factory itself is a single shared instance held in InstanceHolder.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import info.velnonor.network_core.networking.response.NetworkResponseAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_Companion_NetworkResponseAdapterFactoryFactory implements Factory<NetworkResponseAdapterFactory> {
  @Override
  public NetworkResponseAdapterFactory get() {
    return networkResponseAdapterFactory();
  }

  public static ServiceModule_Companion_NetworkResponseAdapterFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkResponseAdapterFactory networkResponseAdapterFactory() {
    // Each call invokes the module method again, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(ServiceModule.Companion.networkResponseAdapterFactory());
  }

  /**
   * The JVM loads this holder only when create first touches it, and it creates INSTANCE once.
   */
  public static final class InstanceHolder {
    private static final ServiceModule_Companion_NetworkResponseAdapterFactoryFactory INSTANCE = new ServiceModule_Companion_NetworkResponseAdapterFactoryFactory();

    private InstanceHolder() {}
  }
}

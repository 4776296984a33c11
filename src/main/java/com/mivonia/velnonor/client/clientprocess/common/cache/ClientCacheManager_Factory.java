/*
 * Builds a ClientCacheManager whose only input is a ClientUseCaseFactory taken from a Provider;
 * get() resolves that Provider and defers to newInstance(), which calls the constructor.
 */
package com.mivonia.velnonor.client.clientprocess.common.cache;

import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientCacheManager_Factory implements Factory<ClientCacheManager> {
  private final Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider;

  public ClientCacheManager_Factory(
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider) {
    this.clientUseCaseFactoryProvider = clientUseCaseFactoryProvider;
  }

  @Override
  public ClientCacheManager get() {
    // The Provider is consulted on every call, so whether several cache managers share one
    // ClientUseCaseFactory depends on how that Provider is set up.
    return newInstance(clientUseCaseFactoryProvider.get());
  }

  public static ClientCacheManager_Factory create(
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider) {
    return new ClientCacheManager_Factory(clientUseCaseFactoryProvider);
  }

  public static ClientCacheManager newInstance(ClientUseCaseFactory clientUseCaseFactory) {
    return new ClientCacheManager(clientUseCaseFactory);
  }
}

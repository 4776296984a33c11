/*
 * Builds UserAgentProvider objects for dependency injection. The factory keeps a Provider of
 * BackendAppStateHandler, and get() fetches a handler from it and passes it to newInstance, which
 * calls the constructor.
 */
package com.mivonia.velnonor.client.backendprocess.common.networking;

import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserAgentProvider_Factory implements Factory {
  private final Provider<BackendAppStateHandler> backendAppStateHandlerProvider;

  public UserAgentProvider_Factory(
      Provider<BackendAppStateHandler> backendAppStateHandlerProvider) {
    this.backendAppStateHandlerProvider = backendAppStateHandlerProvider;
  }

  public static UserAgentProvider_Factory create(
      Provider<BackendAppStateHandler> backendAppStateHandlerProvider) {
    return new UserAgentProvider_Factory(backendAppStateHandlerProvider);
  }

  public static UserAgentProvider newInstance(
      BackendAppStateHandler backendAppStateHandler) {
    return new UserAgentProvider(backendAppStateHandler);
  }

  @Override
  public UserAgentProvider get() {
    // The handler is fetched anew on every call, so whether two UserAgentProviders share one
    // handler depends on the Provider, not on this factory.
    return newInstance(backendAppStateHandlerProvider.get());
  }
}

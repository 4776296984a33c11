/*
 * Builds SocketActionProvider objects around a PhilipsSocketHandler. The factory stores a Provider
 * for the handler, and get() fetches one from it and passes it to newInstance, which calls the
 * constructor.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.philips.socket;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SocketActionProvider_Factory implements Factory {
  private final Provider<PhilipsSocketHandler> philipsSocketHandlerProvider;

  public SocketActionProvider_Factory(
      Provider<PhilipsSocketHandler> philipsSocketHandlerProvider) {
    this.philipsSocketHandlerProvider = philipsSocketHandlerProvider;
  }

  public static SocketActionProvider_Factory create(
      Provider<PhilipsSocketHandler> philipsSocketHandlerProvider) {
    return new SocketActionProvider_Factory(philipsSocketHandlerProvider);
  }

  public static SocketActionProvider newInstance(PhilipsSocketHandler philipsSocketHandler) {
    return new SocketActionProvider(philipsSocketHandler);
  }

  @Override
  public SocketActionProvider get() {
    // If the Provider is PhilipsSocketHandler_Factory, each SocketActionProvider gets its own
    // handler, since that factory constructs a new one per call.
    return newInstance(philipsSocketHandlerProvider.get());
  }
}

package com.mivonia.velnonor.client.backendprocess.deviceapi.philips.socket;

import unnamed.Iu;
import unnamed.Supplier;

public final class SocketActionProvider_Factory implements Iu {
  private final Supplier<PhilipsSocketHandler> philipsSocketHandlerProvider;

  public SocketActionProvider_Factory(
      Supplier<PhilipsSocketHandler> philipsSocketHandlerProvider) {
    this.philipsSocketHandlerProvider = philipsSocketHandlerProvider;
  }

  public static SocketActionProvider_Factory create(
      Supplier<PhilipsSocketHandler> philipsSocketHandlerProvider) {
    return new SocketActionProvider_Factory(philipsSocketHandlerProvider);
  }

  public static SocketActionProvider newInstance(PhilipsSocketHandler philipsSocketHandler) {
    return new SocketActionProvider(philipsSocketHandler);
  }

  @Override
  public SocketActionProvider get() {
    // The handler comes from the supplier on each call. Whether SocketActionProviders share one
    // PhilipsSocketHandler depends on that supplier, because PhilipsSocketHandler_Factory always
    // builds a new one.
    return newInstance(philipsSocketHandlerProvider.get());
  }
}

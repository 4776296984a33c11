/*
 * Wires PhilipsController together from an IntentActionProvider and a SocketActionProvider. Each
 * is held as a Provider and resolved only when get() runs, which then hands both to newInstance
 * for construction. SocketActionProvider is itself built by SocketActionProvider_Factory around a
 * PhilipsSocketHandler.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.philips;

import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.intent.IntentActionProvider;
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.socket.SocketActionProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PhilipsController_Factory implements Factory {
  /**
   * These field names drop the Provider suffix used elsewhere, so intentActionProvider is a
   * Provider of IntentActionProvider, not the action provider itself.
   */
  private final Provider<IntentActionProvider> intentActionProvider;

  private final Provider<SocketActionProvider> socketActionProvider;

  public PhilipsController_Factory(Provider<IntentActionProvider> intentActionProvider,
      Provider<SocketActionProvider> socketActionProvider) {
    this.intentActionProvider = intentActionProvider;
    this.socketActionProvider = socketActionProvider;
  }

  public static PhilipsController_Factory create(
      Provider<IntentActionProvider> intentActionProvider,
      Provider<SocketActionProvider> socketActionProvider) {
    return new PhilipsController_Factory(intentActionProvider, socketActionProvider);
  }

  public static PhilipsController newInstance(IntentActionProvider intentActionProvider,
      SocketActionProvider socketActionProvider) {
    return new PhilipsController(intentActionProvider, socketActionProvider);
  }

  @Override
  public PhilipsController get() {
    return newInstance(intentActionProvider.get(), socketActionProvider.get());
  }
}

/*
 * Builds VelnonorSignageApiDecorator objects from a NetworkCore and a UserAgentProvider, both
 * resolved through providers each time get runs, so every call returns a new decorator.
 */
package com.mivonia.velnonor.client.backendprocess.rest;

import com.mivonia.velnonor.client.backendprocess.common.networking.UserAgentProvider;

import info.velnonor.network_core.networking.NetworkCore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VelnonorSignageApiDecorator_Factory implements Factory<VelnonorSignageApiDecorator> {
  private final Provider<NetworkCore> networkCoreProvider;

  /**
   * Holds a Provider wrapping the UserAgentProvider; newInstance reuses the same name for the
   * unwrapped instance.
   */
  private final Provider<UserAgentProvider> userAgentProvider;

  public VelnonorSignageApiDecorator_Factory(Provider<NetworkCore> networkCoreProvider,
      Provider<UserAgentProvider> userAgentProvider) {
    this.networkCoreProvider = networkCoreProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public VelnonorSignageApiDecorator get() {
    // NetworkCore is requested first, then the user-agent source, matching the decorator
    // constructor's order.
    return newInstance(networkCoreProvider.get(), userAgentProvider.get());
  }

  public static VelnonorSignageApiDecorator_Factory create(
      Provider<NetworkCore> networkCoreProvider, Provider<UserAgentProvider> userAgentProvider) {
    return new VelnonorSignageApiDecorator_Factory(networkCoreProvider, userAgentProvider);
  }

  public static VelnonorSignageApiDecorator newInstance(NetworkCore networkCore,
      UserAgentProvider userAgentProvider) {
    return new VelnonorSignageApiDecorator(networkCore, userAgentProvider);
  }
}

/*
 * Supplies DeviceManagerImpl objects to dependency injection by holding one Provider per
 * constructor argument: a DeviceApiFactory and a StateChangeEventPublisher. get() resolves both
 * Providers and hands the values to newInstance, which does the construction. Callers that already
 * hold the two dependencies can therefore call newInstance directly, without a factory.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi;

import com.mivonia.velnonor.client.backendprocess.features.state.StateChangeEventPublisher;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceManagerImpl_Factory implements Factory {
  private final Provider<DeviceApiFactory> deviceApiFactoryProvider;

  private final Provider<StateChangeEventPublisher> stateChangeEventPublisherProvider;

  public DeviceManagerImpl_Factory(
      Provider<DeviceApiFactory> deviceApiFactoryProvider,
      Provider<StateChangeEventPublisher> stateChangeEventPublisherProvider) {
    this.deviceApiFactoryProvider = deviceApiFactoryProvider;
    this.stateChangeEventPublisherProvider = stateChangeEventPublisherProvider;
  }

  public static DeviceManagerImpl_Factory create(
      Provider<DeviceApiFactory> deviceApiFactoryProvider,
      Provider<StateChangeEventPublisher> stateChangeEventPublisherProvider) {
    return new DeviceManagerImpl_Factory(deviceApiFactoryProvider, stateChangeEventPublisherProvider);
  }

  public static DeviceManagerImpl newInstance(DeviceApiFactory deviceApiFactory,
      StateChangeEventPublisher stateChangeEventPublisher) {
    return new DeviceManagerImpl(deviceApiFactory, stateChangeEventPublisher);
  }

  @Override
  public DeviceManagerImpl get() {
    // Arguments are resolved in constructor order, DeviceApiFactory first, and each call yields a
    // fresh DeviceManagerImpl.
    return newInstance(deviceApiFactoryProvider.get(), stateChangeEventPublisherProvider.get());
  }
}

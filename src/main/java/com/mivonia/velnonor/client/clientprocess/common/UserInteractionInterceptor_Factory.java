/*
 * Builds a UserInteractionInterceptor from a TouchEventHandler and a VelnonorClientCommunicator
 * supplied by Providers. create() stores the two Providers in a new factory, and get() resolves
 * them and passes them to newInstance(). newInstance() runs the constructor directly for callers
 * that already hold both objects.
 */
package com.mivonia.velnonor.client.clientprocess.common;

import com.mivonia.velnonor.client.clientprocess.common.touch.TouchEventHandler;
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserInteractionInterceptor_Factory implements Factory<UserInteractionInterceptor> {
  private final Provider<TouchEventHandler> touchEventHandlerProvider;

  private final Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider;

  public UserInteractionInterceptor_Factory(Provider<TouchEventHandler> touchEventHandlerProvider,
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    this.touchEventHandlerProvider = touchEventHandlerProvider;
    this.velnonorClientCommunicatorProvider = velnonorClientCommunicatorProvider;
  }

  @Override
  public UserInteractionInterceptor get() {
    // The touch handler Provider is resolved before the communicator Provider, and each call
    // builds a new interceptor, so two calls never return the same object.
    return newInstance(touchEventHandlerProvider.get(), velnonorClientCommunicatorProvider.get());
  }

  public static UserInteractionInterceptor_Factory create(
      Provider<TouchEventHandler> touchEventHandlerProvider,
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    return new UserInteractionInterceptor_Factory(touchEventHandlerProvider, velnonorClientCommunicatorProvider);
  }

  public static UserInteractionInterceptor newInstance(TouchEventHandler touchEventHandler,
      VelnonorClientCommunicator velnonorClientCommunicator) {
    return new UserInteractionInterceptor(touchEventHandler, velnonorClientCommunicator);
  }
}

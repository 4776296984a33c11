package com.mivonia.velnonor.client.clientprocess.common;

import com.mivonia.velnonor.client.clientprocess.common.touch.TouchEventHandler;
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;

import unnamed.Factory;
import unnamed.Supplier;

public final class UserInteractionInterceptor_Factory implements Factory<UserInteractionInterceptor> {
  private final Supplier<TouchEventHandler> touchEventHandlerProvider;

  private final Supplier<VelnonorClientCommunicator> velnonorClientCommunicatorProvider;

  public UserInteractionInterceptor_Factory(Supplier<TouchEventHandler> touchEventHandlerProvider,
      Supplier<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    // A null supplier is accepted here. It only fails, with a NullPointerException, when get() is
    // called.
    this.touchEventHandlerProvider = touchEventHandlerProvider;
    this.velnonorClientCommunicatorProvider = velnonorClientCommunicatorProvider;
  }

  @Override
  public UserInteractionInterceptor get() {
    // The touch handler is fetched before the communicator, and each call yields a new
    // interceptor.
    return newInstance(touchEventHandlerProvider.get(), velnonorClientCommunicatorProvider.get());
  }

  public static UserInteractionInterceptor_Factory create(
      Supplier<TouchEventHandler> touchEventHandlerProvider,
      Supplier<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    // Unlike the holder-backed factories, each create() call returns a distinct factory wrapping
    // the given suppliers.
    return new UserInteractionInterceptor_Factory(touchEventHandlerProvider, velnonorClientCommunicatorProvider);
  }

  public static UserInteractionInterceptor newInstance(TouchEventHandler touchEventHandler,
      VelnonorClientCommunicator velnonorClientCommunicator) {
    return new UserInteractionInterceptor(touchEventHandler, velnonorClientCommunicator);
  }
}

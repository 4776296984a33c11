/*
 * Supplies the VelnonorServiceCommunicator by passing a VelnonorServiceInterfaceImp from its
 * provider to ServiceModule.Companion.velnonorServiceCommunicator. The graph wires the provider
 * once through create(). Each get() then fetches the interface implementation and returns the
 * communicator built on it.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator;
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceInterfaceImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_Companion_VelnonorServiceCommunicatorFactory implements Factory {
  // This is a raw Provider, and get() casts its value to VelnonorServiceInterfaceImp. A provider
  // of any other type fails there with ClassCastException.
  private final Provider velnonorServiceInterfaceImpProvider;

  public ServiceModule_Companion_VelnonorServiceCommunicatorFactory(
      Provider velnonorServiceInterfaceImpProvider) {
    this.velnonorServiceInterfaceImpProvider = velnonorServiceInterfaceImpProvider;
  }

  @Override
  public VelnonorServiceCommunicator get() {
    return velnonorServiceCommunicator((VelnonorServiceInterfaceImp) velnonorServiceInterfaceImpProvider.get());
  }

  public static ServiceModule_Companion_VelnonorServiceCommunicatorFactory create(
      Provider velnonorServiceInterfaceImpProvider) {
    return new ServiceModule_Companion_VelnonorServiceCommunicatorFactory(velnonorServiceInterfaceImpProvider);
  }

  // Usable directly with an existing VelnonorServiceInterfaceImp; the result comes only from
  // ServiceModule.Companion.
  public static VelnonorServiceCommunicator velnonorServiceCommunicator(
      VelnonorServiceInterfaceImp velnonorServiceInterfaceImp) {
    // A null result from the provider method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ServiceModule.Companion.velnonorServiceCommunicator(velnonorServiceInterfaceImp));
  }
}

/*
 * Builds a FrontendScheduledTaskFactory from a PreviewComponent and a VelnonorClientCommunicator,
 * each held behind a Provider. create() wraps the two Providers in a new factory. get() resolves
 * both Providers on each call and hands the values to newInstance(), which calls the constructor,
 * so callers that already hold both objects can skip the Providers.
 */
package com.mivonia.velnonor.client.clientprocess;

import com.mivonia.velnonor.client.clientprocess.common.preview.PreviewComponent;
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FrontendScheduledTaskFactory_Factory implements Factory<FrontendScheduledTaskFactory> {
  private final Provider<PreviewComponent> previewComponentProvider;

  private final Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider;

  public FrontendScheduledTaskFactory_Factory(
      Provider<PreviewComponent> previewComponentProvider,
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    this.previewComponentProvider = previewComponentProvider;
    this.velnonorClientCommunicatorProvider = velnonorClientCommunicatorProvider;
  }

  @Override
  public FrontendScheduledTaskFactory get() {
    // Both Providers are queried on every call in argument order, and a new
    // FrontendScheduledTaskFactory is constructed each time, so nothing is cached here.
    return newInstance(previewComponentProvider.get(), velnonorClientCommunicatorProvider.get());
  }

  public static FrontendScheduledTaskFactory_Factory create(
      Provider<PreviewComponent> previewComponentProvider,
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    return new FrontendScheduledTaskFactory_Factory(previewComponentProvider, velnonorClientCommunicatorProvider);
  }

  public static FrontendScheduledTaskFactory newInstance(PreviewComponent previewComponent,
      VelnonorClientCommunicator velnonorClientCommunicator) {
    return new FrontendScheduledTaskFactory(previewComponent, velnonorClientCommunicator);
  }
}

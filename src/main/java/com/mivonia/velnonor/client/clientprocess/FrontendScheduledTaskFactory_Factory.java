package com.mivonia.velnonor.client.clientprocess;

import com.mivonia.velnonor.client.clientprocess.common.preview.PreviewComponent;
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;

import unnamed.Factory;
import unnamed.Supplier;

/**
 * Holds the two suppliers without calling them, so each dependency is only resolved when get()
 * runs.
 */
public final class FrontendScheduledTaskFactory_Factory implements Factory<FrontendScheduledTaskFactory> {
  private final Supplier<PreviewComponent> previewComponentProvider;

  private final Supplier<VelnonorClientCommunicator> velnonorClientCommunicatorProvider;

  public FrontendScheduledTaskFactory_Factory(
      Supplier<PreviewComponent> previewComponentProvider,
      Supplier<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    this.previewComponentProvider = previewComponentProvider;
    this.velnonorClientCommunicatorProvider = velnonorClientCommunicatorProvider;
  }

  @Override
  public FrontendScheduledTaskFactory get() {
    // Java evaluates these arguments left to right, so the preview component is fetched before the
    // communicator. Each call constructs a new FrontendScheduledTaskFactory.
    return newInstance(previewComponentProvider.get(), velnonorClientCommunicatorProvider.get());
  }

  public static FrontendScheduledTaskFactory_Factory create(
      Supplier<PreviewComponent> previewComponentProvider,
      Supplier<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    return new FrontendScheduledTaskFactory_Factory(previewComponentProvider, velnonorClientCommunicatorProvider);
  }

  public static FrontendScheduledTaskFactory newInstance(PreviewComponent previewComponent,
      VelnonorClientCommunicator velnonorClientCommunicator) {
    return new FrontendScheduledTaskFactory(previewComponent, velnonorClientCommunicator);
  }
}

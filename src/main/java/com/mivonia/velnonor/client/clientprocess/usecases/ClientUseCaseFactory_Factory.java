package com.mivonia.velnonor.client.clientprocess.usecases;

import android.content.Context;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.common.FileFactory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController;
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;
import com.mivonia.velnonor.client.common.MemoryWatchdog;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import unnamed.Factory;
import unnamed.Supplier;

/**
 * Builds a ClientUseCaseFactory from nine suppliers. This class keeps no instance of its own, so
 * every get() call yields a fresh ClientUseCaseFactory. Any sharing has to come from the suppliers
 * or from whoever holds this factory.
 */
public final class ClientUseCaseFactory_Factory implements Factory<ClientUseCaseFactory> {
  private final Supplier<Gson> gsonProvider;

  private final Supplier<Context> contextProvider;

  private final Supplier<ToolBox> toolBoxProvider;

  private final Supplier<FileFactory> fileFactoryProvider;

  private final Supplier<DeviceManager> deviceManagerProvider;

  private final Supplier<MemoryWatchdog> memoryWatchdogProvider;

  private final Supplier<IPreviewController> previewControllerProvider;

  private final Supplier<VelnonorPreferences> velnonorPreferencesProvider;

  private final Supplier<VelnonorClientCommunicator> velnonorClientCommunicatorProvider;

  /**
   * Only stores the suppliers. None is called here, so constructing this factory creates no
   * dependency yet.
   */
  public ClientUseCaseFactory_Factory(
      Supplier<Gson> gsonProvider,
      Supplier<Context> contextProvider,
      Supplier<ToolBox> toolBoxProvider,
      Supplier<FileFactory> fileFactoryProvider,
      Supplier<DeviceManager> deviceManagerProvider,
      Supplier<MemoryWatchdog> memoryWatchdogProvider,
      Supplier<IPreviewController> previewControllerProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider,
      Supplier<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.fileFactoryProvider = fileFactoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.memoryWatchdogProvider = memoryWatchdogProvider;
    this.previewControllerProvider = previewControllerProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.velnonorClientCommunicatorProvider = velnonorClientCommunicatorProvider;
  }

  @Override
  public ClientUseCaseFactory get() {
    // Java evaluates arguments left to right, so the suppliers are queried in parameter order,
    // Gson first and the communicator last. That order matters if a supplier has side effects.
    return newInstance(gsonProvider.get(), contextProvider.get(), toolBoxProvider.get(), fileFactoryProvider.get(), deviceManagerProvider.get(), memoryWatchdogProvider.get(), previewControllerProvider.get(), velnonorPreferencesProvider.get(), velnonorClientCommunicatorProvider.get());
  }

  public static ClientUseCaseFactory_Factory create(
      Supplier<Gson> gsonProvider,
      Supplier<Context> contextProvider,
      Supplier<ToolBox> toolBoxProvider,
      Supplier<FileFactory> fileFactoryProvider,
      Supplier<DeviceManager> deviceManagerProvider,
      Supplier<MemoryWatchdog> memoryWatchdogProvider,
      Supplier<IPreviewController> previewControllerProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider,
      Supplier<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    return new ClientUseCaseFactory_Factory(gsonProvider, contextProvider, toolBoxProvider, fileFactoryProvider, deviceManagerProvider, memoryWatchdogProvider, previewControllerProvider, velnonorPreferencesProvider, velnonorClientCommunicatorProvider);
  }

  /**
   * Builds straight from ready instances and skips the suppliers. The argument order must match
   * the ClientUseCaseFactory constructor.
   */
  public static ClientUseCaseFactory newInstance(Gson gson, Context context, ToolBox toolBox,
      FileFactory fileFactory, DeviceManager deviceManager, MemoryWatchdog memoryWatchdog,
      IPreviewController previewController, VelnonorPreferences velnonorPreferences,
      VelnonorClientCommunicator velnonorClientCommunicator) {
    return new ClientUseCaseFactory(gson, context, toolBox, fileFactory, deviceManager, memoryWatchdog, previewController, velnonorPreferences, velnonorClientCommunicator);
  }
}

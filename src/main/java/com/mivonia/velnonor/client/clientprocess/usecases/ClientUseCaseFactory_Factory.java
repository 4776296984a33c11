/*
 * Builds ClientUseCaseFactory objects from nine suppliers. The constructor or create only stores
 * the Provider handles. Each get() pulls one value from every Provider and hands the nine values
 * to newInstance, which calls the ClientUseCaseFactory constructor. Nothing is cached here, so
 * every get() yields a new ClientUseCaseFactory. Whether its inputs are shared objects depends
 * only on the Providers passed in. newInstance can also be called directly when the nine values
 * are already at hand.
 */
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

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * As a dagger.internal.Factory it is itself a javax.inject.Provider of ClientUseCaseFactory, so it
 * can be passed wherever such a Provider is expected.
 */
public final class ClientUseCaseFactory_Factory implements Factory<ClientUseCaseFactory> {
  /**
   * The nine Provider fields are final and set once in the constructor, with no null check, so a
   * null Provider only shows up when get() dereferences it.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<FileFactory> fileFactoryProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<MemoryWatchdog> memoryWatchdogProvider;

  private final Provider<IPreviewController> previewControllerProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider;

  /**
   * No Provider is called here, so constructing this object does not build any dependency.
   */
  public ClientUseCaseFactory_Factory(
      Provider<Gson> gsonProvider,
      Provider<Context> contextProvider,
      Provider<ToolBox> toolBoxProvider,
      Provider<FileFactory> fileFactoryProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<MemoryWatchdog> memoryWatchdogProvider,
      Provider<IPreviewController> previewControllerProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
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
    return newInstance(gsonProvider.get(), contextProvider.get(), toolBoxProvider.get(), fileFactoryProvider.get(), deviceManagerProvider.get(), memoryWatchdogProvider.get(), previewControllerProvider.get(), velnonorPreferencesProvider.get(), velnonorClientCommunicatorProvider.get());
  }

  /**
   * Static counterpart of the constructor; it adds no checks and returns a new wrapper on each
   * call.
   */
  public static ClientUseCaseFactory_Factory create(
      Provider<Gson> gsonProvider,
      Provider<Context> contextProvider,
      Provider<ToolBox> toolBoxProvider,
      Provider<FileFactory> fileFactoryProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<MemoryWatchdog> memoryWatchdogProvider,
      Provider<IPreviewController> previewControllerProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider) {
    return new ClientUseCaseFactory_Factory(gsonProvider, contextProvider, toolBoxProvider, fileFactoryProvider, deviceManagerProvider, memoryWatchdogProvider, previewControllerProvider, velnonorPreferencesProvider, velnonorClientCommunicatorProvider);
  }

  /**
   * Makes no null checks of its own, so whatever the caller passes reaches the constructor
   * unchanged and in the same order.
   */
  public static ClientUseCaseFactory newInstance(Gson gson, Context context, ToolBox toolBox,
      FileFactory fileFactory, DeviceManager deviceManager, MemoryWatchdog memoryWatchdog,
      IPreviewController previewController, VelnonorPreferences velnonorPreferences,
      VelnonorClientCommunicator velnonorClientCommunicator) {
    return new ClientUseCaseFactory(gson, context, toolBox, fileFactory, deviceManager, memoryWatchdog, previewController, velnonorPreferences, velnonorClientCommunicator);
  }
}

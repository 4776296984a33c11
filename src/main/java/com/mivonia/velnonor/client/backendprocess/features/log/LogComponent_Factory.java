package com.mivonia.velnonor.client.backendprocess.features.log;

import com.mivonia.velnonor.client.backendprocess.common.FileFactory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.common.appsate.dump.AppStateDumpProvider;

import unnamed.Factory;
import unnamed.Supplier;

/**
 * Stores three suppliers without invoking them and builds a new LogComponent on each get().
 */
public final class LogComponent_Factory implements Factory<LogComponent> {
  private final Supplier<FileFactory> fileFactoryProvider;

  private final Supplier<AppStateDumpProvider> appStateDumpProvider;

  private final Supplier<DeviceManager> deviceManagerProvider;

  public LogComponent_Factory(Supplier<FileFactory> fileFactoryProvider,
      Supplier<AppStateDumpProvider> appStateDumpProvider,
      Supplier<DeviceManager> deviceManagerProvider) {
    this.fileFactoryProvider = fileFactoryProvider;
    this.appStateDumpProvider = appStateDumpProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  public static LogComponent_Factory create(Supplier<FileFactory> fileFactoryProvider,
      Supplier<AppStateDumpProvider> appStateDumpProvider,
      Supplier<DeviceManager> deviceManagerProvider) {
    return new LogComponent_Factory(fileFactoryProvider, appStateDumpProvider, deviceManagerProvider);
  }

  public static LogComponent newInstance(FileFactory fileFactory,
      AppStateDumpProvider appStateDumpProvider, DeviceManager deviceManager) {
    return new LogComponent(fileFactory, appStateDumpProvider, deviceManager);
  }

  @Override
  public LogComponent get() {
    // Suppliers run in argument order: file factory, dump provider, device manager. If one throws,
    // the later ones are skipped and no LogComponent is built.
    return newInstance(fileFactoryProvider.get(), appStateDumpProvider.get(), deviceManagerProvider.get());
  }
}

/*
 * Creates LogComponent instances from a file factory, an app state dump provider and a device
 * manager. The three providers are kept from construction and queried only inside get(), once
 * each. Every call therefore returns a new LogComponent built from whatever the providers hand out
 * at that time.
 */
package com.mivonia.velnonor.client.backendprocess.features.log;

import com.mivonia.velnonor.client.backendprocess.common.FileFactory;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.common.appsate.dump.AppStateDumpProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LogComponent_Factory implements Factory<LogComponent> {
  private final Provider<FileFactory> fileFactoryProvider;

  private final Provider<AppStateDumpProvider> appStateDumpProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  public LogComponent_Factory(Provider<FileFactory> fileFactoryProvider,
      Provider<AppStateDumpProvider> appStateDumpProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    this.fileFactoryProvider = fileFactoryProvider;
    this.appStateDumpProvider = appStateDumpProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  public static LogComponent_Factory create(Provider<FileFactory> fileFactoryProvider,
      Provider<AppStateDumpProvider> appStateDumpProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    return new LogComponent_Factory(fileFactoryProvider, appStateDumpProvider, deviceManagerProvider);
  }

  /**
   * Static path that skips the providers entirely, with parameters in the LogComponent
   * constructor's order: file factory, dump provider, device manager.
   */
  public static LogComponent newInstance(FileFactory fileFactory,
      AppStateDumpProvider appStateDumpProvider, DeviceManager deviceManager) {
    return new LogComponent(fileFactory, appStateDumpProvider, deviceManager);
  }

  @Override
  public LogComponent get() {
    // Values are passed on unchecked, so a provider returning null reaches the LogComponent
    // constructor as null.
    return newInstance(fileFactoryProvider.get(), appStateDumpProvider.get(), deviceManagerProvider.get());
  }
}

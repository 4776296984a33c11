/*
 * Produces ScreenshotProvider objects from a FileFactory and a ToolBox. get() asks the two stored
 * Providers for their current values and passes them to newInstance, which calls the constructor.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.base;

import com.mivonia.velnonor.client.backendprocess.common.FileFactory;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScreenshotProvider_Factory implements Factory {
  private final Provider<FileFactory> fileFactoryProvider;

  private final Provider<ToolBox> toolBoxProvider;

  public ScreenshotProvider_Factory(
      Provider<FileFactory> fileFactoryProvider, Provider<ToolBox> toolBoxProvider) {
    this.fileFactoryProvider = fileFactoryProvider;
    this.toolBoxProvider = toolBoxProvider;
  }

  public static ScreenshotProvider_Factory create(Provider<FileFactory> fileFactoryProvider,
      Provider<ToolBox> toolBoxProvider) {
    return new ScreenshotProvider_Factory(fileFactoryProvider, toolBoxProvider);
  }

  public static ScreenshotProvider newInstance(FileFactory fileFactory,
      ToolBox toolBox) {
    return new ScreenshotProvider(fileFactory, toolBox);
  }

  @Override
  public ScreenshotProvider get() {
    // Nothing is cached here, so every call constructs a new ScreenshotProvider; whether the
    // FileFactory or ToolBox is reused between instances is decided by the Providers.
    return newInstance(fileFactoryProvider.get(), toolBoxProvider.get());
  }
}

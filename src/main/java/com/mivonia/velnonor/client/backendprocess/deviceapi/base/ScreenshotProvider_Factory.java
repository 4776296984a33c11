package com.mivonia.velnonor.client.backendprocess.deviceapi.base;

import com.mivonia.velnonor.client.backendprocess.common.FileFactory;

import info.velnonor.wb_tools.ToolBox;

import unnamed.Iu;
import unnamed.Supplier;

/**
 * Holds the two suppliers that ScreenshotProvider needs; nothing is built until get().
 */
public final class ScreenshotProvider_Factory implements Iu {
  private final Supplier<FileFactory> fileFactoryProvider;

  private final Supplier<ToolBox> toolBoxProvider;

  public ScreenshotProvider_Factory(
      Supplier<FileFactory> fileFactoryProvider, Supplier<ToolBox> toolBoxProvider) {
    this.fileFactoryProvider = fileFactoryProvider;
    this.toolBoxProvider = toolBoxProvider;
  }

  public static ScreenshotProvider_Factory create(Supplier<FileFactory> fileFactoryProvider,
      Supplier<ToolBox> toolBoxProvider) {
    return new ScreenshotProvider_Factory(fileFactoryProvider, toolBoxProvider);
  }

  public static ScreenshotProvider newInstance(FileFactory fileFactory,
      ToolBox toolBox) {
    return new ScreenshotProvider(fileFactory, toolBox);
  }

  @Override
  public ScreenshotProvider get() {
    // Both dependencies are pulled fresh per call, the file factory first, and a new
    // ScreenshotProvider is returned each time.
    return newInstance(fileFactoryProvider.get(), toolBoxProvider.get());
  }
}

/*
 * Supplies DumpLogcatUseCase instances for Dagger by pulling a ToolBox and a FileFactory from
 * their providers and passing them to the use case's constructor. get() builds a new object on
 * every call, since the class holds only the two providers and caches no result.
 */
package com.mivonia.velnonor.client.common.usecase;

import com.mivonia.velnonor.client.backendprocess.common.FileFactory;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DumpLogcatUseCase_Factory implements Factory<DumpLogcatUseCase> {
  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<FileFactory> fileFactoryProvider;

  public DumpLogcatUseCase_Factory(Provider<ToolBox> toolBoxProvider,
      Provider<FileFactory> fileFactoryProvider) {
    this.toolBoxProvider = toolBoxProvider;
    this.fileFactoryProvider = fileFactoryProvider;
  }

  @Override
  public DumpLogcatUseCase get() {
    return newInstance(toolBoxProvider.get(), fileFactoryProvider.get());
  }

  public static DumpLogcatUseCase_Factory create(Provider<ToolBox> toolBoxProvider,
      Provider<FileFactory> fileFactoryProvider) {
    return new DumpLogcatUseCase_Factory(toolBoxProvider, fileFactoryProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold both dependencies.
   */
  public static DumpLogcatUseCase newInstance(ToolBox toolBox, FileFactory fileFactory) {
    return new DumpLogcatUseCase(toolBox, fileFactory);
  }
}

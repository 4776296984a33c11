package com.mivonia.velnonor.client.backendprocess;

import android.content.Context;

import com.mivonia.velnonor.client.common.CrashStatReader;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Holds one provider per ProcessWatcher dependency and resolves them only inside get().
 */
public final class ProcessWatcher_Factory implements Factory<ProcessWatcher> {
  private final Provider<Context> contextProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<CrashStatReader> crashStatReaderProvider;

  public ProcessWatcher_Factory(Provider<Context> contextProvider,
      Provider<ToolBox> toolBoxProvider, Provider<CrashStatReader> crashStatReaderProvider) {
    this.contextProvider = contextProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.crashStatReaderProvider = crashStatReaderProvider;
  }

  @Override
  public ProcessWatcher get() {
    return newInstance(contextProvider.get(), toolBoxProvider.get(), crashStatReaderProvider.get());
  }

  public static ProcessWatcher_Factory create(Provider<Context> contextProvider,
      Provider<ToolBox> toolBoxProvider, Provider<CrashStatReader> crashStatReaderProvider) {
    return new ProcessWatcher_Factory(contextProvider, toolBoxProvider, crashStatReaderProvider);
  }

  public static ProcessWatcher newInstance(Context context, ToolBox toolBox,
      CrashStatReader crashStatReader) {
    return new ProcessWatcher(context, toolBox, crashStatReader);
  }
}

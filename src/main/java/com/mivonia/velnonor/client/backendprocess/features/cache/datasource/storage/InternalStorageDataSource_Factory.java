/*
 * Supplies InternalStorageDataSource objects for Dagger. get() pulls a ToolBox and a FileFactory
 * from the two stored suppliers, casts each one and hands both to newInstance, which calls the
 * constructor directly. Each get() builds a new data source, so two calls give two distinct
 * objects and ask each supplier twice.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.storage;

import com.mivonia.velnonor.client.backendprocess.common.FileFactory;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InternalStorageDataSource_Factory implements Factory {
  private final Provider toolBoxProvider;

  private final Provider fileFactoryProvider;

  public InternalStorageDataSource_Factory(Provider toolBoxProvider,
      Provider fileFactoryProvider) {
    this.toolBoxProvider = toolBoxProvider;
    this.fileFactoryProvider = fileFactoryProvider;
  }

  public static InternalStorageDataSource_Factory create(Provider toolBoxProvider,
      Provider fileFactoryProvider) {
    return new InternalStorageDataSource_Factory(toolBoxProvider, fileFactoryProvider);
  }

  public static InternalStorageDataSource newInstance(ToolBox toolBox, FileFactory fileFactory) {
    return new InternalStorageDataSource(toolBox, fileFactory);
  }

  @Override
  public InternalStorageDataSource get() {
    return newInstance((ToolBox) toolBoxProvider.get(), (FileFactory) fileFactoryProvider.get());
  }
}

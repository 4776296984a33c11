/*
 * Creates CacheResourceFileHandler objects from a ToolBox, a FileFactory and a Gson instance. The
 * three suppliers are only stored at construction. get() asks each one once, in that order, casts
 * the results and calls newInstance, which invokes the constructor, so every call yields a new
 * handler.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.util.resource;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.common.FileFactory;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheResourceFileHandler_Factory implements Factory {
  private final Provider toolBoxProvider;

  private final Provider fileFactoryProvider;

  private final Provider gsonProvider;

  public CacheResourceFileHandler_Factory(Provider toolBoxProvider,
      Provider fileFactoryProvider, Provider gsonProvider) {
    this.toolBoxProvider = toolBoxProvider;
    this.fileFactoryProvider = fileFactoryProvider;
    this.gsonProvider = gsonProvider;
  }

  public static CacheResourceFileHandler_Factory create(Provider toolBoxProvider,
      Provider fileFactoryProvider, Provider gsonProvider) {
    return new CacheResourceFileHandler_Factory(toolBoxProvider, fileFactoryProvider, gsonProvider);
  }

  public static CacheResourceFileHandler newInstance(ToolBox toolBox, FileFactory fileFactory,
      Gson gson) {
    // Callers that already hold the three objects can use newInstance to skip the suppliers
    // entirely.
    return new CacheResourceFileHandler(toolBox, fileFactory, gson);
  }

  @Override
  public CacheResourceFileHandler get() {
    return newInstance((ToolBox) toolBoxProvider.get(), (FileFactory) fileFactoryProvider.get(),
        (Gson) gsonProvider.get());
  }
}

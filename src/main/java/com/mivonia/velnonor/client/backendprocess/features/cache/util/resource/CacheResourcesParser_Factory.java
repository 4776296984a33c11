package com.mivonia.velnonor.client.backendprocess.features.cache.util.resource;

import info.velnonor.wb_tools.ToolBox;

import unnamed.Factory;
import unnamed.Supplier;

public final class CacheResourcesParser_Factory implements Factory {
  private final Supplier toolBoxProvider;

  public CacheResourcesParser_Factory(Supplier toolBoxProvider) {
    this.toolBoxProvider = toolBoxProvider;
  }

  public static CacheResourcesParser_Factory create(Supplier toolBoxProvider) {
    return new CacheResourcesParser_Factory(toolBoxProvider);
  }

  public static CacheResourcesParser newInstance(ToolBox toolBox) {
    return new CacheResourcesParser(toolBox);
  }

  @Override
  public CacheResourcesParser get() {
    // Each call builds a new parser from the current ToolBox supplied.
    return newInstance((ToolBox) toolBoxProvider.get());
  }
}

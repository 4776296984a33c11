/*
 * Builds CacheResourcesParser objects, whose only dependency is a ToolBox taken from the stored
 * supplier on each get(). newInstance lets a caller pass a ToolBox directly, and every call
 * constructs a new parser.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.util.resource;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheResourcesParser_Factory implements Factory {
  private final Provider toolBoxProvider;

  public CacheResourcesParser_Factory(Provider toolBoxProvider) {
    this.toolBoxProvider = toolBoxProvider;
  }

  public static CacheResourcesParser_Factory create(Provider toolBoxProvider) {
    return new CacheResourcesParser_Factory(toolBoxProvider);
  }

  public static CacheResourcesParser newInstance(ToolBox toolBox) {
    return new CacheResourcesParser(toolBox);
  }

  @Override
  public CacheResourcesParser get() {
    return newInstance((ToolBox) toolBoxProvider.get());
  }
}

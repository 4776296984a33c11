/*
 * Builds ScheduledPreCacheTask objects from a Cache, a CacheResourcesParser and a
 * CacheResourceFileHandler. create() wraps the three providers in a factory, and get() draws one
 * value from each, in that order, to construct a new task. Two get() calls give two distinct
 * tasks, which share dependencies only if the providers themselves return shared objects.
 */
package com.mivonia.velnonor.client.backendprocess.features.schedule.cache;

import com.mivonia.velnonor.client.backendprocess.features.cache.Cache;
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler;
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourcesParser;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScheduledPreCacheTask_Factory implements Factory<ScheduledPreCacheTask> {
  private final Provider<Cache> cacheProvider;

  private final Provider<CacheResourcesParser> cacheResourcesParserProvider;

  private final Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider;

  /**
   * Holding providers instead of values defers creation of the cache, parser and file handler
   * until a task is actually requested.
   */
  public ScheduledPreCacheTask_Factory(Provider<Cache> cacheProvider,
      Provider<CacheResourcesParser> cacheResourcesParserProvider,
      Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider) {
    this.cacheProvider = cacheProvider;
    this.cacheResourcesParserProvider = cacheResourcesParserProvider;
    this.cacheResourceFileHandlerProvider = cacheResourceFileHandlerProvider;
  }

  public static ScheduledPreCacheTask_Factory create(Provider<Cache> cacheProvider,
      Provider<CacheResourcesParser> cacheResourcesParserProvider,
      Provider<CacheResourceFileHandler> cacheResourceFileHandlerProvider) {
    return new ScheduledPreCacheTask_Factory(cacheProvider, cacheResourcesParserProvider, cacheResourceFileHandlerProvider);
  }

  /**
   * Usable without any providers; the three arguments go to the task constructor in the same
   * order.
   */
  public static ScheduledPreCacheTask newInstance(Cache cache,
      CacheResourcesParser cacheResourcesParser,
      CacheResourceFileHandler cacheResourceFileHandler) {
    return new ScheduledPreCacheTask(cache, cacheResourcesParser, cacheResourceFileHandler);
  }

  @Override
  public ScheduledPreCacheTask get() {
    return newInstance(cacheProvider.get(), cacheResourcesParserProvider.get(), cacheResourceFileHandlerProvider.get());
  }
}

/*
 * Builds CacheStateWatcher objects from a BackendAppStateHandler and a Cache, each drawn from its
 * own stored supplier when get() runs. newInstance calls the constructor directly, so each get()
 * returns a new watcher. Whether the handler and cache it receives are shared depends on what
 * those suppliers return.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.state;

import com.mivonia.velnonor.client.backendprocess.features.cache.Cache;
import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheStateWatcher_Factory implements Factory {
  private final Provider backendAppStateHandlerProvider;

  private final Provider cacheProvider;

  public CacheStateWatcher_Factory(Provider backendAppStateHandlerProvider,
      Provider cacheProvider) {
    this.backendAppStateHandlerProvider = backendAppStateHandlerProvider;
    this.cacheProvider = cacheProvider;
  }

  public static CacheStateWatcher_Factory create(
      Provider backendAppStateHandlerProvider,
      Provider cacheProvider) {
    return new CacheStateWatcher_Factory(backendAppStateHandlerProvider, cacheProvider);
  }

  public static CacheStateWatcher newInstance(BackendAppStateHandler backendAppStateHandler,
      Cache cache) {
    return new CacheStateWatcher(backendAppStateHandler, cache);
  }

  @Override
  public CacheStateWatcher get() {
    // The handler supplier is asked before the cache supplier, matching the constructor's
    // parameter order.
    return newInstance((BackendAppStateHandler) backendAppStateHandlerProvider.get(), (Cache) cacheProvider.get());
  }
}

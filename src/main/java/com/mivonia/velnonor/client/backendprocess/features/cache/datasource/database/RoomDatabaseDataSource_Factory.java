package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a RoomDatabaseDataSource around the CacheDatabase supplied. The supplier is untyped, so
 * a wrong supplier only fails when get() casts.
 */
public final class RoomDatabaseDataSource_Factory implements Factory {
  private final Provider cacheDatabaseProvider;

  public RoomDatabaseDataSource_Factory(Provider cacheDatabaseProvider) {
    this.cacheDatabaseProvider = cacheDatabaseProvider;
  }

  public static RoomDatabaseDataSource_Factory create(Provider cacheDatabaseProvider) {
    return new RoomDatabaseDataSource_Factory(cacheDatabaseProvider);
  }

  public static RoomDatabaseDataSource newInstance(CacheDatabase cacheDatabase) {
    return new RoomDatabaseDataSource(cacheDatabase);
  }

  @Override
  public RoomDatabaseDataSource get() {
    // Each call builds a new data source; DaggerAppComponent wraps this factory in DoubleCheck.
    return newInstance((CacheDatabase) cacheDatabaseProvider.get());
  }
}

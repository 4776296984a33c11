/*
 * Builds the CacheRepository binding from five inputs: a ToolBox, the API, database and storage
 * data sources, and a ResourceValidator. The constructor and create() only store the suppliers,
 * and no supplier is touched until get(). get() pulls one value from each supplier, casts it and
 * forwards all five to provideCacheRepository, which delegates to CacheModule.Companion. The
 * static provideCacheRepository can also be called with ready objects, bypassing the suppliers.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.di;

import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api.ApiDataSource;
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database.DatabaseDataSource;
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.storage.StorageDataSource;
import com.mivonia.velnonor.client.backendprocess.features.cache.repository.CacheRepository;
import com.mivonia.velnonor.client.backendprocess.features.cache.util.validate.ResourceValidator;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * All five suppliers are raw Provider, so their order here and in create() must match
 * provideCacheRepository's parameters. A swap compiles and surfaces only as a ClassCastException
 * in get().
 */
public final class CacheModule_Companion_ProvideCacheRepositoryFactory implements Factory {
  /**
   * The suppliers stay raw, so their element types are checked only by the casts in get().
   */
  private final Provider toolBoxProvider;

  private final Provider apiDataSourceProvider;

  private final Provider databaseDataSourceProvider;

  private final Provider storageDataSourceProvider;

  private final Provider resourceValidatorProvider;

  public CacheModule_Companion_ProvideCacheRepositoryFactory(Provider toolBoxProvider,
      Provider apiDataSourceProvider,
      Provider databaseDataSourceProvider,
      Provider storageDataSourceProvider,
      Provider resourceValidatorProvider) {
    this.toolBoxProvider = toolBoxProvider;
    this.apiDataSourceProvider = apiDataSourceProvider;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.storageDataSourceProvider = storageDataSourceProvider;
    this.resourceValidatorProvider = resourceValidatorProvider;
  }

  public static CacheModule_Companion_ProvideCacheRepositoryFactory create(
      Provider toolBoxProvider, Provider apiDataSourceProvider,
      Provider databaseDataSourceProvider,
      Provider storageDataSourceProvider,
      Provider resourceValidatorProvider) {
    // create() is an alias for the constructor, and both keep the five suppliers in the same order
    // as the fields.
    return new CacheModule_Companion_ProvideCacheRepositoryFactory(toolBoxProvider, apiDataSourceProvider, databaseDataSourceProvider, storageDataSourceProvider, resourceValidatorProvider);
  }

  public static CacheRepository provideCacheRepository(ToolBox toolBox, ApiDataSource apiDataSource,
      DatabaseDataSource databaseDataSource, StorageDataSource storageDataSource,
      ResourceValidator resourceValidator) {
    // The module method's return value is passed through Preconditions.checkNotNull, unlike the
    // constructor-backed factories, because a method can return null.
    return Preconditions.checkNotNull(CacheModule.Companion.provideCacheRepository(toolBox, apiDataSource, databaseDataSource, storageDataSource, resourceValidator));
  }

  @Override
  public CacheRepository get() {
    // One get() asks each of the five suppliers exactly once, left to right from ToolBox to
    // ResourceValidator. Nothing is cached here, so three get() calls make fifteen supplier calls
    // and three module calls. If any supplier throws, the call stops before the module method is
    // reached.
    return provideCacheRepository((ToolBox) toolBoxProvider.get(), (ApiDataSource) apiDataSourceProvider.get(),
        (DatabaseDataSource) databaseDataSourceProvider.get(),
        (StorageDataSource) storageDataSourceProvider.get(),
        (ResourceValidator) resourceValidatorProvider.get());
  }
}

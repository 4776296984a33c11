/*
 * Produces the Cache binding by delegating construction to CacheModule.Companion.provideCache
 * rather than to a constructor. get() draws a CacheRepository, a ToolBox and a VelnonorPreferences
 * from three raw suppliers, casts each one and passes them through provideCache. The static form
 * of provideCache also lets callers supply the three objects directly, without any suppliers.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.di;

import com.mivonia.velnonor.client.backendprocess.features.cache.Cache;
import com.mivonia.velnonor.client.backendprocess.features.cache.repository.CacheRepository;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheModule_Companion_ProvideCacheFactory implements Factory {
  private final Provider cacheRepositoryProvider;

  private final Provider toolBoxProvider;

  private final Provider velnonorPreferencesProvider;

  public CacheModule_Companion_ProvideCacheFactory(
      Provider cacheRepositoryProvider, Provider toolBoxProvider,
      Provider velnonorPreferencesProvider) {
    this.cacheRepositoryProvider = cacheRepositoryProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  public static CacheModule_Companion_ProvideCacheFactory create(
      Provider cacheRepositoryProvider, Provider toolBoxProvider,
      Provider velnonorPreferencesProvider) {
    return new CacheModule_Companion_ProvideCacheFactory(cacheRepositoryProvider, toolBoxProvider, velnonorPreferencesProvider);
  }

  public static Cache provideCache(CacheRepository cacheRepository, ToolBox toolBox,
      VelnonorPreferences velnonorPreferences) {
    // A constructor cannot yield null but a module method can, so the result of
    // CacheModule.Companion.provideCache goes through Preconditions.checkNotNull before the cast.
    return Preconditions.checkNotNull(CacheModule.Companion.provideCache(cacheRepository, toolBox, velnonorPreferences));
  }

  @Override
  public Cache get() {
    // Arguments are evaluated left to right, so the repository supplier is asked first. A supplier
    // that returns the wrong type fails here with a ClassCastException, not at construction.
    // Nothing is stored, so each call reaches the module method again.
    return provideCache((CacheRepository) cacheRepositoryProvider.get(), (ToolBox) toolBoxProvider.get(),
        (VelnonorPreferences) velnonorPreferencesProvider.get());
  }
}

package com.mivonia.velnonor.client.backendprocess.features.cache.di;

import android.content.Context;

import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheModule_Companion_ProvidesCacheDatabaseFactory implements Factory {
  private final Provider contextProvider;

  public CacheModule_Companion_ProvidesCacheDatabaseFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CacheModule_Companion_ProvidesCacheDatabaseFactory create(
      Provider contextProvider) {
    return new CacheModule_Companion_ProvidesCacheDatabaseFactory(contextProvider);
  }

  public static CacheDatabase providesCacheDatabase(Context context) {
    // The database comes from CacheModule.Companion and is checked by Preconditions.checkNotNull
    // here. Repeated get() calls ask the module again rather than reusing a stored value.
    return Preconditions.checkNotNull(CacheModule.Companion.providesCacheDatabase(context));
  }

  @Override
  public CacheDatabase get() {
    return providesCacheDatabase((Context) contextProvider.get());
  }
}

package com.mivonia.velnonor.client.backendprocess.features.cache.di;

import android.content.Context;

import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database.CacheDatabase;

import unnamed.Factory;
import unnamed.NullChecks;
import unnamed.Supplier;

public final class CacheModule_Companion_ProvidesCacheDatabaseFactory implements Factory {
  private final Supplier contextProvider;

  public CacheModule_Companion_ProvidesCacheDatabaseFactory(Supplier contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CacheModule_Companion_ProvidesCacheDatabaseFactory create(
      Supplier contextProvider) {
    return new CacheModule_Companion_ProvidesCacheDatabaseFactory(contextProvider);
  }

  public static CacheDatabase providesCacheDatabase(Context context) {
    // The database comes from CacheModule.Companion and is checked by NullChecks.checkNotNull
    // here. Repeated get() calls ask the module again rather than reusing a stored value.
    return (CacheDatabase) NullChecks.checkNotNull(CacheModule.Companion.providesCacheDatabase(context));
  }

  @Override
  public CacheDatabase get() {
    return providesCacheDatabase((Context) contextProvider.get());
  }
}

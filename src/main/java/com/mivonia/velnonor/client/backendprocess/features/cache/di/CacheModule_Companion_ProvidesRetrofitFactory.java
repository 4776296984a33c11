package com.mivonia.velnonor.client.backendprocess.features.cache.di;

import info.velnonor.network_core.networking.NetworkCore;

import unnamed.Factory;
import unnamed.NullChecks;
import unnamed.Retrofit;
import unnamed.Supplier;

public final class CacheModule_Companion_ProvidesRetrofitFactory implements Factory {
  private final Supplier networkCoreProvider;

  public CacheModule_Companion_ProvidesRetrofitFactory(
      Supplier networkCoreProvider) {
    this.networkCoreProvider = networkCoreProvider;
  }

  public static CacheModule_Companion_ProvidesRetrofitFactory create(
      Supplier networkCoreProvider) {
    return new CacheModule_Companion_ProvidesRetrofitFactory(networkCoreProvider);
  }

  public static Retrofit providesRetrofit(NetworkCore networkCore) {
    // Retrofit is obtained from the module's providesRetrofit and checked by
    // NullChecks.checkNotNull. Each get() asks the NetworkCore supplier again.
    return (Retrofit) NullChecks.checkNotNull(CacheModule.Companion.providesRetrofit(networkCore));
  }

  @Override
  public Retrofit get() {
    return providesRetrofit((NetworkCore) networkCoreProvider.get());
  }
}

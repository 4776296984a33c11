/*
 * Supplies a Retrofit instance by passing a NetworkCore, taken from one stored supplier, to
 * CacheModule.Companion.providesRetrofit. create() and the constructor only keep the supplier, and
 * the work happens in get(). The static providesRetrofit lets a caller pass an existing
 * NetworkCore directly.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.di;

import info.velnonor.network_core.networking.NetworkCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import javax.inject.Provider;

public final class CacheModule_Companion_ProvidesRetrofitFactory implements Factory {
  private final Provider networkCoreProvider;

  public CacheModule_Companion_ProvidesRetrofitFactory(
      Provider networkCoreProvider) {
    this.networkCoreProvider = networkCoreProvider;
  }

  public static CacheModule_Companion_ProvidesRetrofitFactory create(
      Provider networkCoreProvider) {
    return new CacheModule_Companion_ProvidesRetrofitFactory(networkCoreProvider);
  }

  public static Retrofit providesRetrofit(NetworkCore networkCore) {
    // Retrofit is obtained from the module's providesRetrofit and checked by
    // Preconditions.checkNotNull. Each get() asks the NetworkCore supplier again.
    return Preconditions.checkNotNull(CacheModule.Companion.providesRetrofit(networkCore));
  }

  @Override
  public Retrofit get() {
    // A supplier that returns anything other than a NetworkCore fails on this cast with a
    // ClassCastException.
    return providesRetrofit((NetworkCore) networkCoreProvider.get());
  }
}

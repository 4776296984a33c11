/*
 * Dagger Factory that supplies StatisticsDatabaseProvider from
 * ServiceModule.Companion.provideStatisticsDatabaseProvider, given an Android Context taken from
 * its Provider.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import android.content.Context;

import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsDatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceModule_Companion_ProvideStatisticsDatabaseProviderFactory implements Factory<StatisticsDatabaseProvider> {
  private final Provider<Context> contextProvider;

  public ServiceModule_Companion_ProvideStatisticsDatabaseProviderFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StatisticsDatabaseProvider get() {
    // The Context is resolved on each get and the module is called each time, so this class keeps
    // no built instance.
    return provideStatisticsDatabaseProvider(contextProvider.get());
  }

  public static ServiceModule_Companion_ProvideStatisticsDatabaseProviderFactory create(
      Provider<Context> contextProvider) {
    return new ServiceModule_Companion_ProvideStatisticsDatabaseProviderFactory(contextProvider);
  }

  public static StatisticsDatabaseProvider provideStatisticsDatabaseProvider(Context context) {
    // checkNotNull throws NullPointerException if the module returns null, so a null
    // StatisticsDatabaseProvider never leaves this method.
    return Preconditions.checkNotNull(ServiceModule.Companion.provideStatisticsDatabaseProvider(context));
  }
}

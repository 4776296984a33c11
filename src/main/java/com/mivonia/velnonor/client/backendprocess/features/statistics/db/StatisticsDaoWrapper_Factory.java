/*
 * Creates StatisticsDaoWrapper objects from one StatisticsDatabaseProvider. get() resolves that
 * provider on each call, so wrappers share a database provider only if the binding returns the
 * same instance.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.db;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StatisticsDaoWrapper_Factory implements Factory {
  private final Provider statisticsDatabaseProvider;

  public StatisticsDaoWrapper_Factory(Provider statisticsDatabaseProvider) {
    this.statisticsDatabaseProvider = statisticsDatabaseProvider;
  }

  @Override
  public StatisticsDaoWrapper get() {
    // The javax.inject Provider field must yield a StatisticsDatabaseProvider, a separate type
    // from the Provider despite the similar name.
    return newInstance((StatisticsDatabaseProvider) statisticsDatabaseProvider.get());
  }

  public static StatisticsDaoWrapper_Factory create(Provider statisticsDatabaseProvider) {
    return new StatisticsDaoWrapper_Factory(statisticsDatabaseProvider);
  }

  public static StatisticsDaoWrapper newInstance(
      StatisticsDatabaseProvider statisticsDatabaseProvider) {
    return new StatisticsDaoWrapper(statisticsDatabaseProvider);
  }
}

/*
 * Creates StatisticsCollectionHandler objects, wiring in Gson, a ToolBox, a FileFactory and a
 * StatisticsDaoWrapper. The providers are held until get(), which resolves each one, casts it and
 * delegates to newInstance(). create() is a static equivalent of the constructor.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.common.FileFactory;
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsDaoWrapper;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StatisticsCollectionHandler_Factory implements Factory {
  private final Provider gsonProvider;

  private final Provider toolBoxProvider;

  private final Provider fileFactoryProvider;

  /**
   * The name says DAO, but the cast in get() requires this provider to yield a
   * StatisticsDaoWrapper.
   */
  private final Provider statisticsDaoProvider;

  /**
   * Every parameter is a raw Provider, so the compiler cannot catch a reordering. Keep this order
   * in step with create() and newInstance().
   */
  public StatisticsCollectionHandler_Factory(Provider gsonProvider,
      Provider toolBoxProvider, Provider fileFactoryProvider,
      Provider statisticsDaoProvider) {
    this.gsonProvider = gsonProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.fileFactoryProvider = fileFactoryProvider;
    this.statisticsDaoProvider = statisticsDaoProvider;
  }

  @Override
  public StatisticsCollectionHandler get() {
    // All four providers are called on each get(), left to right. Whether handlers share
    // dependencies depends on the providers' scoping, not on this factory.
    return newInstance((Gson) gsonProvider.get(), (ToolBox) toolBoxProvider.get(), (FileFactory) fileFactoryProvider.get(), (StatisticsDaoWrapper) statisticsDaoProvider.get());
  }

  public static StatisticsCollectionHandler_Factory create(Provider gsonProvider,
      Provider toolBoxProvider, Provider fileFactoryProvider,
      Provider statisticsDaoProvider) {
    return new StatisticsCollectionHandler_Factory(gsonProvider, toolBoxProvider, fileFactoryProvider, statisticsDaoProvider);
  }

  /**
   * Typed entry point that skips providers; the argument order matches the handler's constructor.
   */
  public static StatisticsCollectionHandler newInstance(Gson gson, ToolBox toolBox,
      FileFactory fileFactory, StatisticsDaoWrapper statisticsDaoWrapper) {
    return new StatisticsCollectionHandler(gson, toolBox, fileFactory, statisticsDaoWrapper);
  }
}

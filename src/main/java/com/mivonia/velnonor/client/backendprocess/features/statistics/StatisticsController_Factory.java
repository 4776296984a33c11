/*
 * Builds StatisticsController objects from eight providers: Gson, ToolBox, Scheduler,
 * ConnectivityMonitor, StatisticsDaoWrapper, StatisticSamplingScheduler and the collection and
 * upload handlers. The constructor only stores the providers. get() resolves them in order, casts
 * each value and delegates to newInstance(), which calls the controller's constructor. The
 * collection and upload handler types have factories of the same form in this package. If their
 * providers wrap those factories, getting a controller also builds new handlers and, through them,
 * asks for Gson, ToolBox and FileFactory again.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics;

import com.google.gson.Gson;
import com.mivonia.utils.schedule.scheduler.Scheduler;
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsDaoWrapper;
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.StatisticSamplingScheduler;

import info.velnonor.utils.connectivity.ConnectivityMonitor;
import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StatisticsController_Factory implements Factory {
  private final Provider gsonProvider;

  private final Provider toolBoxProvider;

  private final Provider schedulerProvider;

  private final Provider connectivityMonitorProvider;

  /**
   * Despite its name, this provider must yield a StatisticsDaoWrapper, not a bare DAO.
   */
  private final Provider statisticsDaoProvider;

  private final Provider statisticSamplingSchedulerProvider;

  /**
   * Cast to StatisticsCollectionHandler in get(); each controller built asks this provider again.
   */
  private final Provider statisticsCollectionHandlerProvider;

  /**
   * Cast to StatisticsUploadHandler in get(); as with the collection handler, each call asks the
   * provider again.
   */
  private final Provider statisticsUploadHandlerProvider;

  /**
   * The eight parameters share the raw Provider type, so a swapped pair compiles and fails only at
   * the casts in get(). Keep this order identical to create() and newInstance().
   */
  public StatisticsController_Factory(Provider gsonProvider,
      Provider toolBoxProvider, Provider schedulerProvider,
      Provider connectivityMonitorProvider, Provider statisticsDaoProvider,
      Provider statisticSamplingSchedulerProvider,
      Provider statisticsCollectionHandlerProvider,
      Provider statisticsUploadHandlerProvider) {
    this.gsonProvider = gsonProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.schedulerProvider = schedulerProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.statisticsDaoProvider = statisticsDaoProvider;
    this.statisticSamplingSchedulerProvider = statisticSamplingSchedulerProvider;
    this.statisticsCollectionHandlerProvider = statisticsCollectionHandlerProvider;
    this.statisticsUploadHandlerProvider = statisticsUploadHandlerProvider;
  }

  @Override
  public StatisticsController get() {
    // All eight providers are resolved left to right before the controller exists. If any provider
    // throws, no controller is built and the providers after it are not called.
    return newInstance((Gson) gsonProvider.get(), (ToolBox) toolBoxProvider.get(), (Scheduler) schedulerProvider.get(), (ConnectivityMonitor) connectivityMonitorProvider.get(), (StatisticsDaoWrapper) statisticsDaoProvider.get(), (StatisticSamplingScheduler) statisticSamplingSchedulerProvider.get(), (StatisticsCollectionHandler) statisticsCollectionHandlerProvider.get(), (StatisticsUploadHandler) statisticsUploadHandlerProvider.get());
  }

  public static StatisticsController_Factory create(Provider gsonProvider,
      Provider toolBoxProvider, Provider schedulerProvider,
      Provider connectivityMonitorProvider, Provider statisticsDaoProvider,
      Provider statisticSamplingSchedulerProvider,
      Provider statisticsCollectionHandlerProvider,
      Provider statisticsUploadHandlerProvider) {
    return new StatisticsController_Factory(gsonProvider, toolBoxProvider, schedulerProvider, connectivityMonitorProvider, statisticsDaoProvider, statisticSamplingSchedulerProvider, statisticsCollectionHandlerProvider, statisticsUploadHandlerProvider);
  }

  /**
   * Plain constructor call with typed parameters, for when all eight collaborators are already at
   * hand.
   */
  public static StatisticsController newInstance(Gson gson, ToolBox toolBox,
      Scheduler scheduler, ConnectivityMonitor connectivityMonitor,
      StatisticsDaoWrapper statisticsDaoWrapper,
      StatisticSamplingScheduler statisticSamplingScheduler,
      StatisticsCollectionHandler statisticsCollectionHandler,
      StatisticsUploadHandler statisticsUploadHandler) {
    return new StatisticsController(gson, toolBox, scheduler, connectivityMonitor, statisticsDaoWrapper, statisticSamplingScheduler, statisticsCollectionHandler, statisticsUploadHandler);
  }
}

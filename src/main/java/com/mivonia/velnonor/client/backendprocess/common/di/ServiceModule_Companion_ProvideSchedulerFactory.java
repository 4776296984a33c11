package com.mivonia.velnonor.client.backendprocess.common.di;

import com.mivonia.utils.schedule.scheduler.ScheduledTaskFactory;
import com.mivonia.utils.schedule.scheduler.Scheduler;

import unnamed.Factory;
import unnamed.NullChecks;
import unnamed.Supplier;

/**
 * Builds the Scheduler from a ScheduledTaskFactory through
 * ServiceModule.Companion.provideScheduler. This class adds no caching, so whether callers share
 * one Scheduler depends on the supplier and the module method.
 */
public final class ServiceModule_Companion_ProvideSchedulerFactory implements Factory<Scheduler> {
  private final Supplier<ScheduledTaskFactory> scheduledTaskFactoryProvider;

  public ServiceModule_Companion_ProvideSchedulerFactory(
      Supplier<ScheduledTaskFactory> scheduledTaskFactoryProvider) {
    this.scheduledTaskFactoryProvider = scheduledTaskFactoryProvider;
  }

  @Override
  public Scheduler get() {
    return provideScheduler(scheduledTaskFactoryProvider.get());
  }

  public static ServiceModule_Companion_ProvideSchedulerFactory create(
      Supplier<ScheduledTaskFactory> scheduledTaskFactoryProvider) {
    return new ServiceModule_Companion_ProvideSchedulerFactory(scheduledTaskFactoryProvider);
  }

  public static Scheduler provideScheduler(ScheduledTaskFactory scheduledTaskFactory) {
    return (Scheduler) NullChecks.checkNotNull(ServiceModule.Companion.provideScheduler(scheduledTaskFactory));
  }
}

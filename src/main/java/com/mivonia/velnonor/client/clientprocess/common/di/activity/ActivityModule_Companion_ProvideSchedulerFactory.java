package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.utils.schedule.scheduler.ScheduledTaskFactory;
import com.mivonia.utils.schedule.scheduler.Scheduler;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

public final class ActivityModule_Companion_ProvideSchedulerFactory implements Factory<Scheduler> {
  private final Supplier<ScheduledTaskFactory> scheduledTaskFactoryProvider;

  public ActivityModule_Companion_ProvideSchedulerFactory(
      Supplier<ScheduledTaskFactory> scheduledTaskFactoryProvider) {
    this.scheduledTaskFactoryProvider = scheduledTaskFactoryProvider;
  }

  @Override
  public Scheduler get() {
    // No Scheduler is cached here. Any single shared scheduler has to come from the supplier's or
    // the module's own reuse.
    return provideScheduler(scheduledTaskFactoryProvider.get());
  }

  public static ActivityModule_Companion_ProvideSchedulerFactory create(
      Supplier<ScheduledTaskFactory> scheduledTaskFactoryProvider) {
    return new ActivityModule_Companion_ProvideSchedulerFactory(scheduledTaskFactoryProvider);
  }

  /**
   * The ScheduledTaskFactory is passed through as given.
   */
  public static Scheduler provideScheduler(ScheduledTaskFactory scheduledTaskFactory) {
    return NullChecks.checkNotNull(ActivityModule.Companion.provideScheduler(scheduledTaskFactory));
  }
}

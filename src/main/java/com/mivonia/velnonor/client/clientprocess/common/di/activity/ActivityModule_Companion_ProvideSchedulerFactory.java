/*
 * Produces a Scheduler by handing a ScheduledTaskFactory to
 * ActivityModule.Companion.provideScheduler(). The factory holds only the Provider of that task
 * factory. get() resolves it and calls the static provideScheduler(), which throws a
 * NullPointerException if the module returns null.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.utils.schedule.scheduler.ScheduledTaskFactory;
import com.mivonia.utils.schedule.scheduler.Scheduler;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_ProvideSchedulerFactory implements Factory<Scheduler> {
  private final Provider<ScheduledTaskFactory> scheduledTaskFactoryProvider;

  public ActivityModule_Companion_ProvideSchedulerFactory(
      Provider<ScheduledTaskFactory> scheduledTaskFactoryProvider) {
    this.scheduledTaskFactoryProvider = scheduledTaskFactoryProvider;
  }

  @Override
  public Scheduler get() {
    // Each call fetches the ScheduledTaskFactory anew before the module builds or returns a
    // Scheduler.
    return provideScheduler(scheduledTaskFactoryProvider.get());
  }

  public static ActivityModule_Companion_ProvideSchedulerFactory create(
      Provider<ScheduledTaskFactory> scheduledTaskFactoryProvider) {
    return new ActivityModule_Companion_ProvideSchedulerFactory(scheduledTaskFactoryProvider);
  }

  public static Scheduler provideScheduler(ScheduledTaskFactory scheduledTaskFactory) {
    return Preconditions.checkNotNull(ActivityModule.Companion.provideScheduler(scheduledTaskFactory));
  }
}

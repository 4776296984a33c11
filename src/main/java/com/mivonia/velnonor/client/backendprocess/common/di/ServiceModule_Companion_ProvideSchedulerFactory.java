/*
 * Dagger Factory that supplies the Scheduler built by ServiceModule.Companion.provideScheduler
 * from a ScheduledTaskFactory, resolving that input from its Provider on each get.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import com.mivonia.utils.schedule.scheduler.ScheduledTaskFactory;
import com.mivonia.utils.schedule.scheduler.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceModule_Companion_ProvideSchedulerFactory implements Factory<Scheduler> {
  private final Provider<ScheduledTaskFactory> scheduledTaskFactoryProvider;

  public ServiceModule_Companion_ProvideSchedulerFactory(
      Provider<ScheduledTaskFactory> scheduledTaskFactoryProvider) {
    this.scheduledTaskFactoryProvider = scheduledTaskFactoryProvider;
  }

  @Override
  public Scheduler get() {
    // Nothing is cached, so each get makes a fresh module call with a freshly resolved
    // ScheduledTaskFactory.
    return provideScheduler(scheduledTaskFactoryProvider.get());
  }

  public static ServiceModule_Companion_ProvideSchedulerFactory create(
      Provider<ScheduledTaskFactory> scheduledTaskFactoryProvider) {
    return new ServiceModule_Companion_ProvideSchedulerFactory(scheduledTaskFactoryProvider);
  }

  public static Scheduler provideScheduler(ScheduledTaskFactory scheduledTaskFactory) {
    // Preconditions.checkNotNull turns a null Scheduler from the module into a
    // NullPointerException at this point.
    return Preconditions.checkNotNull(ServiceModule.Companion.provideScheduler(scheduledTaskFactory));
  }
}

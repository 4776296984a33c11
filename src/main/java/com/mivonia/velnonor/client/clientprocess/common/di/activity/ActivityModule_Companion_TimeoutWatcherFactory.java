/*
 * Supplies a TimeoutWatcher through a stateless Dagger factory that calls ActivityModule's
 * companion method with no arguments.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.common.timeout.TimeoutWatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_TimeoutWatcherFactory implements Factory<TimeoutWatcher> {
  @Override
  public TimeoutWatcher get() {
    return timeoutWatcher();
  }

  public static ActivityModule_Companion_TimeoutWatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeoutWatcher timeoutWatcher() {
    return Preconditions.checkNotNullFromProvides(ActivityModule.Companion.timeoutWatcher());
  }

  /**
   * INSTANCE is built when this holder class is first initialized, so every create() returns the
   * same factory object.
   */
  public static final class InstanceHolder {
    private static final ActivityModule_Companion_TimeoutWatcherFactory INSTANCE = new ActivityModule_Companion_TimeoutWatcherFactory();

    private InstanceHolder() {}
  }
}

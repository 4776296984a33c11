/*
 * Dagger Factory for TimeoutWatcher, which ServiceModule.Companion.timeoutWatcher builds with no
 * inputs. Having no state, the factory is a single shared instance reached through create.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import com.mivonia.velnonor.client.common.timeout.TimeoutWatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_Companion_TimeoutWatcherFactory implements Factory<TimeoutWatcher> {
  @Override
  public TimeoutWatcher get() {
    return timeoutWatcher();
  }

  public static ServiceModule_Companion_TimeoutWatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeoutWatcher timeoutWatcher() {
    // Each call goes to the module again, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(ServiceModule.Companion.timeoutWatcher());
  }

  public static final class InstanceHolder {
    private static final ServiceModule_Companion_TimeoutWatcherFactory INSTANCE = new ServiceModule_Companion_TimeoutWatcherFactory();

    private InstanceHolder() {}
  }
}

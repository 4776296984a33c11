/*
 * Supplies UserInactivityMonitor objects built by ServiceModule.Companion.userInactivityMonitor
 * from a single TimeoutWatcher. Every get() fetches the watcher from its provider and calls the
 * provider method again. Whether the watcher is a new object each time depends on how that
 * provider is bound.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import com.mivonia.velnonor.client.backendprocess.features.monitor.UserInactivityMonitor;
import com.mivonia.velnonor.client.common.timeout.TimeoutWatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_Companion_UserInactivityMonitorFactory implements Factory {
  private final Provider timeoutWatcherProvider;

  public ServiceModule_Companion_UserInactivityMonitorFactory(
      Provider timeoutWatcherProvider) {
    this.timeoutWatcherProvider = timeoutWatcherProvider;
  }

  @Override
  public UserInactivityMonitor get() {
    return userInactivityMonitor((TimeoutWatcher) timeoutWatcherProvider.get());
  }

  public static ServiceModule_Companion_UserInactivityMonitorFactory create(
      Provider timeoutWatcherProvider) {
    return new ServiceModule_Companion_UserInactivityMonitorFactory(timeoutWatcherProvider);
  }

  // Throws NullPointerException if the provider method returns null, so dependents never receive a
  // null monitor.
  public static UserInactivityMonitor userInactivityMonitor(TimeoutWatcher timeoutWatcher) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.Companion.userInactivityMonitor(timeoutWatcher));
  }
}

/*
 * Supplies ConnectivityMonitor objects. get() reads one Application from the stored Provider and
 * hands it to the static connectivityMonitor helper, whose result is returned as the
 * ConnectivityMonitor.
 */
package com.mivonia.velnonor.client.common.di;

import android.app.Application;

import info.velnonor.utils.connectivity.ConnectivityMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_Companion_ConnectivityMonitorFactory implements Factory<ConnectivityMonitor> {
  /**
   * The wildcard type lets a Provider of any Application subclass be passed in, since only get()
   * is called on it and its result is used as an Application.
   */
  private final Provider<? extends Application> applicationProvider;

  public AppModule_Companion_ConnectivityMonitorFactory(
      Provider<? extends Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityMonitor get() {
    return connectivityMonitor(applicationProvider.get());
  }

  public static AppModule_Companion_ConnectivityMonitorFactory create(
      Provider<? extends Application> applicationProvider) {
    return new AppModule_Companion_ConnectivityMonitorFactory(applicationProvider);
  }

  public static ConnectivityMonitor connectivityMonitor(Application application) {
    // AppModule.Companion is asked again on every call, and its result goes through
    // Preconditions.checkNotNull before it is returned.
    return Preconditions.checkNotNull(AppModule.Companion.connectivityMonitor(application));
  }
}

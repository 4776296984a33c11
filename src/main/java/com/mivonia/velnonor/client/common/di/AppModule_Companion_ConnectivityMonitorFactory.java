package com.mivonia.velnonor.client.common.di;

import android.app.Application;

import info.velnonor.utils.connectivity.ConnectivityMonitor;

import unnamed.Factory;
import unnamed.NullChecks;
import unnamed.Supplier;

public final class AppModule_Companion_ConnectivityMonitorFactory implements Factory<ConnectivityMonitor> {
  /**
   * The wildcard accepts a supplier of any Application subclass.
   */
  private final Supplier<? extends Application> applicationProvider;

  public AppModule_Companion_ConnectivityMonitorFactory(
      Supplier<? extends Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityMonitor get() {
    return connectivityMonitor(applicationProvider.get());
  }

  public static AppModule_Companion_ConnectivityMonitorFactory create(
      Supplier<? extends Application> applicationProvider) {
    return new AppModule_Companion_ConnectivityMonitorFactory(applicationProvider);
  }

  public static ConnectivityMonitor connectivityMonitor(Application application) {
    // AppModule.Companion is asked again on every call, and its result goes through
    // NullChecks.checkNotNull before it is returned.
    return NullChecks.checkNotNull(AppModule.Companion.connectivityMonitor(application));
  }
}

/*
 * Supplies FailedUrlHandler objects whose only dependency is a ConnectivityMonitor taken from a
 * stored provider. Each get() asks that provider again and constructs a new handler. create() and
 * the constructor both just wrap the provider, and newInstance() takes the monitor directly.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview;

import info.velnonor.utils.connectivity.ConnectivityMonitor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FailedUrlHandler_Factory implements Factory {
  private final Provider connectivityMonitorProvider;

  public FailedUrlHandler_Factory(Provider connectivityMonitorProvider) {
    this.connectivityMonitorProvider = connectivityMonitorProvider;
  }

  @Override
  public FailedUrlHandler get() {
    return newInstance((ConnectivityMonitor) connectivityMonitorProvider.get());
  }

  public static FailedUrlHandler_Factory create(
      Provider connectivityMonitorProvider) {
    return new FailedUrlHandler_Factory(connectivityMonitorProvider);
  }

  public static FailedUrlHandler newInstance(ConnectivityMonitor connectivityMonitor) {
    return new FailedUrlHandler(connectivityMonitor);
  }
}

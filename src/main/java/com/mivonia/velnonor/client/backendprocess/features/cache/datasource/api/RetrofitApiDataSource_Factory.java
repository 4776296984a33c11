/*
 * Creates RetrofitApiDataSource objects from a Retrofit client, a ConnectivityMonitor and a
 * UserAgentProvider. Each dependency is held as a Provider, resolved in that order whenever get()
 * runs, and handed to newInstance for construction. When the UserAgentProvider's Provider is
 * UserAgentProvider_Factory, getting a data source also fetches a BackendAppStateHandler, because
 * that factory builds each UserAgentProvider from one.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api;

import com.mivonia.velnonor.client.backendprocess.common.networking.UserAgentProvider;

import info.velnonor.utils.connectivity.ConnectivityMonitor;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Retrofit is taken as-is from its supplier, and this factory only passes it through to
 * RetrofitApiDataSource.
 */
public final class RetrofitApiDataSource_Factory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  /**
   * Unlike the other two fields, this name has no Provider suffix of its own, even though it holds
   * a Provider of UserAgentProvider.
   */
  private final Provider<UserAgentProvider> userAgentProvider;

  public RetrofitApiDataSource_Factory(Provider<Retrofit> retrofitProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<UserAgentProvider> userAgentProvider) {
    this.retrofitProvider = retrofitProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.userAgentProvider = userAgentProvider;
  }

  public static RetrofitApiDataSource_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<UserAgentProvider> userAgentProvider) {
    return new RetrofitApiDataSource_Factory(retrofitProvider, connectivityMonitorProvider, userAgentProvider);
  }

  public static RetrofitApiDataSource newInstance(Retrofit retrofit,
      ConnectivityMonitor connectivityMonitor, UserAgentProvider userAgentProvider) {
    return new RetrofitApiDataSource(retrofit, connectivityMonitor, userAgentProvider);
  }

  @Override
  public RetrofitApiDataSource get() {
    return newInstance(retrofitProvider.get(), connectivityMonitorProvider.get(), userAgentProvider.get());
  }
}

/*
 * Builds CallFactory objects from eight dependencies, each reached through its own Provider. The
 * constructor and create only store the providers, so nothing is resolved until get runs. get then
 * asks every provider for a value and passes the results, in constructor order, to newInstance,
 * which calls the CallFactory constructor. Each get yields a new CallFactory; whether the
 * dependencies inside it are shared depends on how each provider is bound.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider;
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager;
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.utils.connectivity.ConnectivityMonitor;
import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CallFactory_Factory implements Factory<CallFactory> {
  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  /**
   * Despite its name, this field holds a Provider of NetworkApiProvider, not the
   * NetworkApiProvider itself; get unwraps it with a get call.
   */
  private final Provider<NetworkApiProvider> networkApiProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<VersionManager> versionManagerProvider;

  private final Provider<CrashHandler> crashHandlerProvider;

  public CallFactory_Factory(Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<NetworkApiProvider> networkApiProvider, Provider<ToolBox> toolBoxProvider,
      Provider<Gson> gsonProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<CrashHandler> crashHandlerProvider) {
    // Providers are stored without null checks, so a null provider only fails, with a
    // NullPointerException, when get dereferences it.
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.networkApiProvider = networkApiProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.gsonProvider = gsonProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.versionManagerProvider = versionManagerProvider;
    this.crashHandlerProvider = crashHandlerProvider;
  }

  @Override
  public CallFactory get() {
    // Arguments are evaluated left to right, so the providers are queried in this order; if one
    // throws, the later ones are never asked and no CallFactory is built.
    return newInstance(velnonorPreferencesProvider.get(), networkApiProvider.get(), toolBoxProvider.get(), gsonProvider.get(), deviceManagerProvider.get(), connectivityMonitorProvider.get(), versionManagerProvider.get(), crashHandlerProvider.get());
  }

  public static CallFactory_Factory create(Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<NetworkApiProvider> networkApiProvider, Provider<ToolBox> toolBoxProvider,
      Provider<Gson> gsonProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<CrashHandler> crashHandlerProvider) {
    return new CallFactory_Factory(velnonorPreferencesProvider, networkApiProvider, toolBoxProvider, gsonProvider, deviceManagerProvider, connectivityMonitorProvider, versionManagerProvider, crashHandlerProvider);
  }

  /**
   * Builds from ready instances, bypassing the providers; the parameter order mirrors the
   * CallFactory constructor, and get passes its values in that same sequence.
   */
  public static CallFactory newInstance(VelnonorPreferences velnonorPreferences,
      NetworkApiProvider networkApiProvider, ToolBox toolBox, Gson gson,
      DeviceManager deviceManager, ConnectivityMonitor connectivityMonitor,
      VersionManager versionManager, CrashHandler crashHandler) {
    return new CallFactory(velnonorPreferences, networkApiProvider, toolBox, gson, deviceManager, connectivityMonitor, versionManager, crashHandler);
  }
}

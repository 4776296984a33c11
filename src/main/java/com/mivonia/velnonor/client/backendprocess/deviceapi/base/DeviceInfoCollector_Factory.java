/*
 * Creates DeviceInfoCollector instances from three injected dependencies: an Android Context, the
 * VelnonorPreferences and a TimeSyncController. The factory stores a Provider for each of them.
 * get() pulls one value from every Provider and forwards them through newInstance to the
 * constructor. create is a static shorthand for the public constructor with the same three
 * Providers.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.base;

import android.content.Context;

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.sync.TimeSyncController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceInfoCollector_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<VelnonorPreferences> preferencesProvider;

  private final Provider<TimeSyncController> timeSyncControllerProvider;

  public DeviceInfoCollector_Factory(
      Provider<Context> contextProvider, Provider<VelnonorPreferences> preferencesProvider,
      Provider<TimeSyncController> timeSyncControllerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.timeSyncControllerProvider = timeSyncControllerProvider;
  }

  public static DeviceInfoCollector_Factory create(
      Provider<Context> contextProvider, Provider<VelnonorPreferences> preferencesProvider,
      Provider<TimeSyncController> timeSyncControllerProvider) {
    return new DeviceInfoCollector_Factory(contextProvider, preferencesProvider, timeSyncControllerProvider);
  }

  public static DeviceInfoCollector newInstance(Context context,
      VelnonorPreferences preferences, TimeSyncController timeSyncController) {
    return new DeviceInfoCollector(context, preferences, timeSyncController);
  }

  @Override
  public DeviceInfoCollector get() {
    // The three Providers are queried left to right on each call, so if any of them throws, get()
    // throws before a DeviceInfoCollector is built.
    return newInstance(contextProvider.get(), preferencesProvider.get(), timeSyncControllerProvider.get());
  }
}

/*
 * Supplies NetworkPlayerWatchdog instances: the factory holds a VelnonorPreferences provider, and
 * get resolves it at call time and hands the result to newInstance, which runs the constructor.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util;

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkPlayerWatchdog_Factory implements Factory<NetworkPlayerWatchdog> {
  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  public NetworkPlayerWatchdog_Factory(Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  public static NetworkPlayerWatchdog_Factory create(
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    return new NetworkPlayerWatchdog_Factory(velnonorPreferencesProvider);
  }

  /**
   * Direct construction for callers that already hold VelnonorPreferences and do not need the
   * supplier.
   */
  public static NetworkPlayerWatchdog newInstance(VelnonorPreferences velnonorPreferences) {
    return new NetworkPlayerWatchdog(velnonorPreferences);
  }

  @Override
  public NetworkPlayerWatchdog get() {
    // Each call builds a new watchdog from a fresh provider lookup, so a provider that fails here
    // fails this get call rather than create.
    return newInstance(velnonorPreferencesProvider.get());
  }
}

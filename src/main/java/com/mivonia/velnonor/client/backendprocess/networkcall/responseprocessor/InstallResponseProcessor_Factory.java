/*
 * Builds InstallResponseProcessor objects from preferences and a crash handler, each held as a
 * Provider and resolved only when get is called, so every get returns a new processor built from
 * the providers' current values.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor;

import com.mivonia.velnonor.client.common.crashlytics.CrashHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InstallResponseProcessor_Factory implements Factory<InstallResponseProcessor> {
  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<CrashHandler> crashHandlerProvider;

  public InstallResponseProcessor_Factory(
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<CrashHandler> crashHandlerProvider) {
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.crashHandlerProvider = crashHandlerProvider;
  }

  @Override
  public InstallResponseProcessor get() {
    // Preferences are fetched before the crash handler; an exception from the first provider stops
    // the second from being asked.
    return newInstance(velnonorPreferencesProvider.get(), crashHandlerProvider.get());
  }

  public static InstallResponseProcessor_Factory create(
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<CrashHandler> crashHandlerProvider) {
    return new InstallResponseProcessor_Factory(velnonorPreferencesProvider, crashHandlerProvider);
  }

  /**
   * Direct path for callers that already hold both dependencies, skipping the providers.
   */
  public static InstallResponseProcessor newInstance(VelnonorPreferences velnonorPreferences,
      CrashHandler crashHandler) {
    return new InstallResponseProcessor(velnonorPreferences, crashHandler);
  }
}

package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import android.app.Application;

import com.mivonia.velnonor.client.common.MemoryWatchdog;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

/**
 * Produces MemoryWatchdog, although the methods are named provideMemoryWatcher. Search by type
 * when tracing this binding.
 */
public final class ActivityModule_Companion_ProvideMemoryWatcherFactory implements Factory<MemoryWatchdog> {
  private final Supplier<Application> applicationProvider;

  private final Supplier<VelnonorPreferences> velnonorPreferencesProvider;

  public ActivityModule_Companion_ProvideMemoryWatcherFactory(
      Supplier<Application> applicationProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  @Override
  public MemoryWatchdog get() {
    // The Application is fetched before the preferences, and both go to the module unchanged on
    // every call.
    return provideMemoryWatcher(applicationProvider.get(), velnonorPreferencesProvider.get());
  }

  public static ActivityModule_Companion_ProvideMemoryWatcherFactory create(
      Supplier<Application> applicationProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    return new ActivityModule_Companion_ProvideMemoryWatcherFactory(applicationProvider, velnonorPreferencesProvider);
  }

  /**
   * Static path for callers already holding both dependencies, with no supplier involved.
   */
  public static MemoryWatchdog provideMemoryWatcher(Application application,
      VelnonorPreferences velnonorPreferences) {
    return NullChecks.checkNotNull(ActivityModule.Companion.provideMemoryWatcher(application, velnonorPreferences));
  }
}

/*
 * Supplies a MemoryWatchdog built by ActivityModule.Companion.provideMemoryWatcher() from the
 * Application and VelnonorPreferences. create() keeps both Providers in a new factory. get()
 * resolves them on each call and passes them to the static provideMemoryWatcher(), which rejects a
 * null module result with a NullPointerException.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import android.app.Application;

import com.mivonia.velnonor.client.common.MemoryWatchdog;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_ProvideMemoryWatcherFactory implements Factory<MemoryWatchdog> {
  private final Provider<Application> applicationProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  public ActivityModule_Companion_ProvideMemoryWatcherFactory(
      Provider<Application> applicationProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  @Override
  public MemoryWatchdog get() {
    // The Application Provider is resolved before the preferences Provider; this factory keeps no
    // watcher, so whether calls share one watchdog is up to the module.
    return provideMemoryWatcher(applicationProvider.get(), velnonorPreferencesProvider.get());
  }

  public static ActivityModule_Companion_ProvideMemoryWatcherFactory create(
      Provider<Application> applicationProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    return new ActivityModule_Companion_ProvideMemoryWatcherFactory(applicationProvider, velnonorPreferencesProvider);
  }

  public static MemoryWatchdog provideMemoryWatcher(Application application,
      VelnonorPreferences velnonorPreferences) {
    return Preconditions.checkNotNull(ActivityModule.Companion.provideMemoryWatcher(application, velnonorPreferences));
  }
}

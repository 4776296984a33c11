/*
 * Supplies PreferenceMigrationHandler objects built from the Application and VelnonorPreferences.
 * The constructor and create only store the two Providers. Each get() pulls one value from each
 * and passes both to the static providePreferenceMigrationHandler helper, which asks the module
 * for the handler.
 */
package com.mivonia.velnonor.client.common.di;

import android.app.Application;

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;
import com.mivonia.velnonor.client.preference.PreferenceMigrationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_Companion_ProvidePreferenceMigrationHandlerFactory implements Factory<PreferenceMigrationHandler> {
  private final Provider<Application> applicationProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  public AppModule_Companion_ProvidePreferenceMigrationHandlerFactory(
      Provider<Application> applicationProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  @Override
  public PreferenceMigrationHandler get() {
    // applicationProvider is asked first and velnonorPreferencesProvider second, following Java's
    // left-to-right argument order; if the first throws, the second is skipped.
    return providePreferenceMigrationHandler(applicationProvider.get(), velnonorPreferencesProvider.get());
  }

  /**
   * Wraps the two Providers without calling either, so no handler is requested until get() runs.
   */
  public static AppModule_Companion_ProvidePreferenceMigrationHandlerFactory create(
      Provider<Application> applicationProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    return new AppModule_Companion_ProvidePreferenceMigrationHandlerFactory(applicationProvider, velnonorPreferencesProvider);
  }

  public static PreferenceMigrationHandler providePreferenceMigrationHandler(
      Application application, VelnonorPreferences velnonorPreferences) {
    // The result goes through Preconditions.checkNotNull. This class keeps no reference to the
    // handler it returns.
    return Preconditions.checkNotNull(AppModule.Companion.providePreferenceMigrationHandler(application, velnonorPreferences));
  }
}

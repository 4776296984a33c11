/*
 * Supplies LicenseHandler objects built from VelnonorPreferences. Each get() reads the preferences
 * from the stored Provider and passes them to the static licenseHandler helper, so one factory can
 * hand out any number of handlers.
 */
package com.mivonia.velnonor.client.common.di;

import com.mivonia.velnonor.client.common.license.LicenseHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_Companion_LicenseHandlerFactory implements Factory<LicenseHandler> {
  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  public AppModule_Companion_LicenseHandlerFactory(
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  @Override
  public LicenseHandler get() {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException here
    // instead of handing null to the caller.
    return licenseHandler(velnonorPreferencesProvider.get());
  }

  public static AppModule_Companion_LicenseHandlerFactory create(
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    return new AppModule_Companion_LicenseHandlerFactory(velnonorPreferencesProvider);
  }

  public static LicenseHandler licenseHandler(VelnonorPreferences velnonorPreferences) {
    // The handler itself comes from AppModule.Companion. This method only adds the
    // Preconditions.checkNotNull step.
    return Preconditions.checkNotNull(AppModule.Companion.licenseHandler(velnonorPreferences));
  }
}

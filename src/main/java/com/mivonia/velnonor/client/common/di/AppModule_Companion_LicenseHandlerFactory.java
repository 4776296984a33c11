package com.mivonia.velnonor.client.common.di;

import com.mivonia.velnonor.client.common.license.LicenseHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import unnamed.Factory;
import unnamed.NullChecks;
import unnamed.Supplier;

/**
 * Provides the LicenseHandler from preferences alone. The preferences are fetched from the
 * supplier again each time get() runs.
 */
public final class AppModule_Companion_LicenseHandlerFactory implements Factory<LicenseHandler> {
  private final Supplier<VelnonorPreferences> velnonorPreferencesProvider;

  public AppModule_Companion_LicenseHandlerFactory(
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  @Override
  public LicenseHandler get() {
    return licenseHandler(velnonorPreferencesProvider.get());
  }

  public static AppModule_Companion_LicenseHandlerFactory create(
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    return new AppModule_Companion_LicenseHandlerFactory(velnonorPreferencesProvider);
  }

  public static LicenseHandler licenseHandler(VelnonorPreferences velnonorPreferences) {
    // The handler itself comes from AppModule.Companion. This method only adds the
    // NullChecks.checkNotNull step.
    return NullChecks.checkNotNull(AppModule.Companion.licenseHandler(velnonorPreferences));
  }
}

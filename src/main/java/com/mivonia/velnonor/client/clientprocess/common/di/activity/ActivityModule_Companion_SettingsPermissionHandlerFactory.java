package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionInfoProvider;
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.SettingsPermissionHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

/**
 * Each get() reads both suppliers afresh and asks the module for a new handler. Any sharing comes
 * from the suppliers, not from this class.
 */
public final class ActivityModule_Companion_SettingsPermissionHandlerFactory implements Factory<SettingsPermissionHandler> {
  private final Supplier<PermissionInfoProvider> permissionInfoProvider;

  private final Supplier<VelnonorPreferences> velnonorPreferencesProvider;

  public ActivityModule_Companion_SettingsPermissionHandlerFactory(
      Supplier<PermissionInfoProvider> permissionInfoProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    this.permissionInfoProvider = permissionInfoProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  @Override
  public SettingsPermissionHandler get() {
    // Suppliers are read in parameter order, permission info first. If one throws, the module
    // method is never reached.
    return settingsPermissionHandler(permissionInfoProvider.get(), velnonorPreferencesProvider.get());
  }

  public static ActivityModule_Companion_SettingsPermissionHandlerFactory create(
      Supplier<PermissionInfoProvider> permissionInfoProvider,
      Supplier<VelnonorPreferences> velnonorPreferencesProvider) {
    return new ActivityModule_Companion_SettingsPermissionHandlerFactory(permissionInfoProvider, velnonorPreferencesProvider);
  }

  /**
   * Callers that already hold both objects can build the handler here without wrapping them in
   * suppliers.
   */
  public static SettingsPermissionHandler settingsPermissionHandler(
      PermissionInfoProvider permissionInfoProvider, VelnonorPreferences velnonorPreferences) {
    return NullChecks.checkNotNullFromProvides(ActivityModule.Companion.settingsPermissionHandler(permissionInfoProvider, velnonorPreferences));
  }
}

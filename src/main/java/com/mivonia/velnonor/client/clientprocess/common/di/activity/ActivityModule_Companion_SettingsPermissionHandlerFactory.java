/*
 * Builds a SettingsPermissionHandler for Dagger from a PermissionInfoProvider and
 * VelnonorPreferences. The constructor stores both Providers; each get() then pulls one value from
 * each and hands them to ActivityModule's companion method, whose result must not be null.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionInfoProvider;
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.SettingsPermissionHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_SettingsPermissionHandlerFactory implements Factory<SettingsPermissionHandler> {
  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  public ActivityModule_Companion_SettingsPermissionHandlerFactory(
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    this.permissionInfoProvider = permissionInfoProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
  }

  @Override
  public SettingsPermissionHandler get() {
    // Nothing is cached here: every call asks both providers again, left to right, and runs the
    // module method anew.
    return settingsPermissionHandler(permissionInfoProvider.get(), velnonorPreferencesProvider.get());
  }

  public static ActivityModule_Companion_SettingsPermissionHandlerFactory create(
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider) {
    return new ActivityModule_Companion_SettingsPermissionHandlerFactory(permissionInfoProvider, velnonorPreferencesProvider);
  }

  public static SettingsPermissionHandler settingsPermissionHandler(
      PermissionInfoProvider permissionInfoProvider, VelnonorPreferences velnonorPreferences) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null handler fails at injection time rather than later when it is used.
    return Preconditions.checkNotNullFromProvides(ActivityModule.Companion.settingsPermissionHandler(permissionInfoProvider, velnonorPreferences));
  }
}

/*
 * Assembles a PermissionHelper from four inputs: a PermissionInfoProvider plus root, Dexter and
 * settings permission handlers, each held behind its own Provider. create() stores the four
 * Providers in a new factory. get() resolves them and calls the static permissionHelper(), which
 * forwards them to ActivityModule.Companion.permissionHelper() and throws a NullPointerException
 * if that returns null.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionHelper;
import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionInfoProvider;
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.DexterPermissionHandler;
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.RootPermissionHandler;
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.SettingsPermissionHandler;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_PermissionHelperFactory implements Factory<PermissionHelper> {
  /**
   * This field holds a Provider despite its name, and it is resolved on every get() along with the
   * three handler Providers.
   */
  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<RootPermissionHandler> rootPermissionHandlerProvider;

  private final Provider<DexterPermissionHandler> dexterPermissionHandlerProvider;

  private final Provider<SettingsPermissionHandler> settingsPermissionHandlerProvider;

  public ActivityModule_Companion_PermissionHelperFactory(
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<RootPermissionHandler> rootPermissionHandlerProvider,
      Provider<DexterPermissionHandler> dexterPermissionHandlerProvider,
      Provider<SettingsPermissionHandler> settingsPermissionHandlerProvider) {
    this.permissionInfoProvider = permissionInfoProvider;
    this.rootPermissionHandlerProvider = rootPermissionHandlerProvider;
    this.dexterPermissionHandlerProvider = dexterPermissionHandlerProvider;
    this.settingsPermissionHandlerProvider = settingsPermissionHandlerProvider;
  }

  @Override
  public PermissionHelper get() {
    // Each call resolves all four Providers in argument order before the module is invoked, so an
    // exception from any Provider aborts construction of the helper.
    return permissionHelper(permissionInfoProvider.get(), rootPermissionHandlerProvider.get(), dexterPermissionHandlerProvider.get(), settingsPermissionHandlerProvider.get());
  }

  public static ActivityModule_Companion_PermissionHelperFactory create(
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<RootPermissionHandler> rootPermissionHandlerProvider,
      Provider<DexterPermissionHandler> dexterPermissionHandlerProvider,
      Provider<SettingsPermissionHandler> settingsPermissionHandlerProvider) {
    return new ActivityModule_Companion_PermissionHelperFactory(permissionInfoProvider, rootPermissionHandlerProvider, dexterPermissionHandlerProvider, settingsPermissionHandlerProvider);
  }

  /**
   * Callers that already hold the four objects can use this directly; the argument order matches
   * the module method, and only the returned helper is null-checked.
   */
  public static PermissionHelper permissionHelper(PermissionInfoProvider permissionInfoProvider,
      RootPermissionHandler rootPermissionHandler, DexterPermissionHandler dexterPermissionHandler,
      SettingsPermissionHandler settingsPermissionHandler) {
    return Preconditions.checkNotNull(ActivityModule.Companion.permissionHelper(permissionInfoProvider, rootPermissionHandler, dexterPermissionHandler, settingsPermissionHandler));
  }
}

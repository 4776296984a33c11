/*
 * Produces a DexterPermissionHandler by passing a PermissionInfoProvider to
 * ActivityModule.Companion.dexterPermissionHandler(). The factory keeps only a Provider for that
 * input. get() resolves it and calls the static dexterPermissionHandler(), which fails with a
 * NullPointerException if the module returns null.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionInfoProvider;
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.DexterPermissionHandler;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_DexterPermissionHandlerFactory implements Factory<DexterPermissionHandler> {
  /**
   * Despite its name, this field is a Provider of PermissionInfoProvider rather than the
   * PermissionInfoProvider itself, and it is resolved anew on each get().
   */
  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  public ActivityModule_Companion_DexterPermissionHandlerFactory(
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    this.permissionInfoProvider = permissionInfoProvider;
  }

  @Override
  public DexterPermissionHandler get() {
    return dexterPermissionHandler(permissionInfoProvider.get());
  }

  public static ActivityModule_Companion_DexterPermissionHandlerFactory create(
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    return new ActivityModule_Companion_DexterPermissionHandlerFactory(permissionInfoProvider);
  }

  public static DexterPermissionHandler dexterPermissionHandler(
      PermissionInfoProvider permissionInfoProvider) {
    return Preconditions.checkNotNull(ActivityModule.Companion.dexterPermissionHandler(permissionInfoProvider));
  }
}

package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionInfoProvider;
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.DexterPermissionHandler;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

public final class ActivityModule_Companion_DexterPermissionHandlerFactory implements Factory<DexterPermissionHandler> {
  /**
   * This field is a supplier, not a PermissionInfoProvider. Its get() is called once per handler
   * request.
   */
  private final Supplier<PermissionInfoProvider> permissionInfoProvider;

  public ActivityModule_Companion_DexterPermissionHandlerFactory(
      Supplier<PermissionInfoProvider> permissionInfoProvider) {
    this.permissionInfoProvider = permissionInfoProvider;
  }

  @Override
  public DexterPermissionHandler get() {
    // A fresh PermissionInfoProvider lookup happens on every call. Whether handlers share one
    // depends on the supplier.
    return dexterPermissionHandler(permissionInfoProvider.get());
  }

  public static ActivityModule_Companion_DexterPermissionHandlerFactory create(
      Supplier<PermissionInfoProvider> permissionInfoProvider) {
    return new ActivityModule_Companion_DexterPermissionHandlerFactory(permissionInfoProvider);
  }

  public static DexterPermissionHandler dexterPermissionHandler(
      PermissionInfoProvider permissionInfoProvider) {
    return NullChecks.checkNotNull(ActivityModule.Companion.dexterPermissionHandler(permissionInfoProvider));
  }
}

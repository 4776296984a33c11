package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import android.content.Context;

import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionInfoProvider;

import unnamed.Factory;
import unnamed.Supplier;
import unnamed.NullChecks;

public final class ActivityModule_Companion_PermissionInfoProviderFactory implements Factory<PermissionInfoProvider> {
  private final Supplier<Context> contextProvider;

  public ActivityModule_Companion_PermissionInfoProviderFactory(
      Supplier<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionInfoProvider get() {
    // The Context is taken from the supplier at call time and handed to the module unchanged.
    return permissionInfoProvider(contextProvider.get());
  }

  public static ActivityModule_Companion_PermissionInfoProviderFactory create(
      Supplier<Context> contextProvider) {
    return new ActivityModule_Companion_PermissionInfoProviderFactory(contextProvider);
  }

  /**
   * Lets a caller with a Context obtain the provider directly. The result still goes through
   * NullChecks.checkNotNull.
   */
  public static PermissionInfoProvider permissionInfoProvider(Context context) {
    return NullChecks.checkNotNull(ActivityModule.Companion.permissionInfoProvider(context));
  }
}

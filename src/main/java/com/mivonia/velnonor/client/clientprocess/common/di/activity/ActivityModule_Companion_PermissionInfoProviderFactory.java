/*
 * Creates a PermissionInfoProvider from a Context through
 * ActivityModule.Companion.permissionInfoProvider(). get() reads the Context from its Provider and
 * calls the static method, so every resolution consults both the Provider and the module. A null
 * from the module becomes a NullPointerException.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import android.content.Context;

import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionInfoProvider;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_PermissionInfoProviderFactory implements Factory<PermissionInfoProvider> {
  private final Provider<Context> contextProvider;

  public ActivityModule_Companion_PermissionInfoProviderFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionInfoProvider get() {
    // Whether repeated calls return the same PermissionInfoProvider depends only on the module
    // method, since this factory stores no result.
    return permissionInfoProvider(contextProvider.get());
  }

  public static ActivityModule_Companion_PermissionInfoProviderFactory create(
      Provider<Context> contextProvider) {
    return new ActivityModule_Companion_PermissionInfoProviderFactory(contextProvider);
  }

  /**
   * Lets a caller with a Context obtain the provider directly. The result still goes through
   * Preconditions.checkNotNull.
   */
  public static PermissionInfoProvider permissionInfoProvider(Context context) {
    return Preconditions.checkNotNull(ActivityModule.Companion.permissionInfoProvider(context));
  }
}

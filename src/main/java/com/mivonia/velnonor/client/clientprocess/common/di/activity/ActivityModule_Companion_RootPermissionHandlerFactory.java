/*
 * Produces a RootPermissionHandler from a ToolBox and a PermissionInfoProvider by calling
 * ActivityModule.Companion.rootPermissionHandler(). get() resolves both Providers and forwards
 * them to the static rootPermissionHandler(). That method turns a null module result into a
 * NullPointerException and can also be called directly with both objects.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionInfoProvider;
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.RootPermissionHandler;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_RootPermissionHandlerFactory implements Factory<RootPermissionHandler> {
  private final Provider<ToolBox> toolBoxProvider;

  /**
   * Despite lacking the Provider suffix, this field is a Provider that get() resolves each time,
   * after the ToolBox Provider.
   */
  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  public ActivityModule_Companion_RootPermissionHandlerFactory(
      Provider<ToolBox> toolBoxProvider, Provider<PermissionInfoProvider> permissionInfoProvider) {
    this.toolBoxProvider = toolBoxProvider;
    this.permissionInfoProvider = permissionInfoProvider;
  }

  @Override
  public RootPermissionHandler get() {
    // Neither input is null-checked here; only the handler the module returns is checked.
    return rootPermissionHandler(toolBoxProvider.get(), permissionInfoProvider.get());
  }

  public static ActivityModule_Companion_RootPermissionHandlerFactory create(
      Provider<ToolBox> toolBoxProvider, Provider<PermissionInfoProvider> permissionInfoProvider) {
    return new ActivityModule_Companion_RootPermissionHandlerFactory(toolBoxProvider, permissionInfoProvider);
  }

  public static RootPermissionHandler rootPermissionHandler(ToolBox toolBox,
      PermissionInfoProvider permissionInfoProvider) {
    return Preconditions.checkNotNull(ActivityModule.Companion.rootPermissionHandler(toolBox, permissionInfoProvider));
  }
}

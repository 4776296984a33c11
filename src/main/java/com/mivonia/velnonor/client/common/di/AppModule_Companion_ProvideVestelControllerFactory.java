/*
 * Supplies the controller built by the module's no-argument provider method, and
 * Preconditions.checkNotNull turns a null result into NullPointerException. The factory has no
 * state and is shared through its holder.
 */
package com.mivonia.velnonor.client.common.di;

import com.mivonia.velnonor.client.backendprocess.deviceapi.vestel.VestelController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideVestelControllerFactory implements Factory {
  @Override
  public VestelController get() {
    return provideVestelController();
  }

  public static AppModule_Companion_ProvideVestelControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Can be called without the factory. Each call invokes the module method again, so any reuse of
   * the controller depends on the module.
   */
  public static VestelController provideVestelController() {
    return Preconditions.checkNotNull(AppModule.Companion.provideVestelController());
  }

  public static final class InstanceHolder {
    private static final AppModule_Companion_ProvideVestelControllerFactory INSTANCE = new AppModule_Companion_ProvideVestelControllerFactory();

    private InstanceHolder() {}
  }
}

/*
 * Returns the SonyController from AppModule.Companion.sonyController, checked for null by
 * Preconditions.checkNotNull. The factory has no dependencies, so create() returns a single shared
 * instance.
 */
package com.mivonia.velnonor.client.common.di;

import com.mivonia.velnonor.client.backendprocess.deviceapi.sony.SonyController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_SonyControllerFactory implements Factory {
  @Override
  public SonyController get() {
    return sonyController();
  }

  public static AppModule_Companion_SonyControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SonyController sonyController() {
    return Preconditions.checkNotNull(AppModule.Companion.sonyController());
  }

  /**
   * The nested holder defers building INSTANCE until create() first reads it, and class
   * initialization makes that construction happen exactly once.
   */
  public static final class InstanceHolder {
    private static final AppModule_Companion_SonyControllerFactory INSTANCE = new AppModule_Companion_SonyControllerFactory();

    private InstanceHolder() {}
  }
}

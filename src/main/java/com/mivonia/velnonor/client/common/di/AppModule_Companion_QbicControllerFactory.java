/*
 * Returns the QbicController built by AppModule.Companion.qbicController and throws
 * NullPointerException through Preconditions.checkNotNull if it is null. One stateless factory
 * instance is shared by all callers.
 */
package com.mivonia.velnonor.client.common.di;

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_QbicControllerFactory implements Factory {
  @Override
  public QbicController get() {
    return qbicController();
  }

  public static AppModule_Companion_QbicControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QbicController qbicController() {
    return Preconditions.checkNotNull(AppModule.Companion.qbicController());
  }

  /**
   * INSTANCE is created when this holder is first touched, which happens in create(), and the JVM
   * guarantees that creation runs once.
   */
  public static final class InstanceHolder {
    private static final AppModule_Companion_QbicControllerFactory INSTANCE = new AppModule_Companion_QbicControllerFactory();

    private InstanceHolder() {}
  }
}

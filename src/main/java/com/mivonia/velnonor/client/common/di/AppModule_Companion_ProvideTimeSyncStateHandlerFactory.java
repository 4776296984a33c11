/*
 * Exposes the TimeSyncConfiguration returned by AppModule.Companion.provideTimeSyncStateHandler,
 * with null rejected by Preconditions.checkNotNull. The factory has no fields, so one lazily built
 * instance is shared.
 */
package com.mivonia.velnonor.client.common.di;

import info.velnonor.sync.common.TimeSyncConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideTimeSyncStateHandlerFactory implements Factory {
  @Override
  public TimeSyncConfiguration get() {
    return provideTimeSyncStateHandler();
  }

  public static AppModule_Companion_ProvideTimeSyncStateHandlerFactory create() {
    // Every call returns the same INSTANCE, so factories obtained here are always identical by
    // reference.
    return InstanceHolder.INSTANCE;
  }

  public static TimeSyncConfiguration provideTimeSyncStateHandler() {
    return Preconditions.checkNotNull(AppModule.Companion.provideTimeSyncStateHandler());
  }

  public static final class InstanceHolder {
    private static final AppModule_Companion_ProvideTimeSyncStateHandlerFactory INSTANCE = new AppModule_Companion_ProvideTimeSyncStateHandlerFactory();

    private InstanceHolder() {}
  }
}

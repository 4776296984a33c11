/*
 * Hands out the CoroutineScope from AppModule.Companion.provideTimSyncScope and rejects null
 * through Preconditions.checkNotNull. The factory has no fields, so one shared instance serves
 * every caller.
 */
package com.mivonia.velnonor.client.common.di;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideTimSyncScopeFactory implements Factory {
  @Override
  public CoroutineScope get() {
    return provideTimSyncScope();
  }

  public static AppModule_Companion_ProvideTimSyncScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideTimSyncScope() {
    return Preconditions.checkNotNull(AppModule.Companion.provideTimSyncScope());
  }

  /**
   * The holder class is loaded and INSTANCE built only on the first create() call, and JVM class
   * initialization runs that construction once.
   */
  public static final class InstanceHolder {
    private static final AppModule_Companion_ProvideTimSyncScopeFactory INSTANCE = new AppModule_Companion_ProvideTimSyncScopeFactory();

    private InstanceHolder() {}
  }
}

/*
 * Dagger Factory exposing the CoroutineScope returned by ServiceModule.Companion.backendScope().
 * It has no dependencies, so create hands out one shared factory instance.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_Companion_BackendScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return backendScope();
  }

  public static ServiceModule_Companion_BackendScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static CoroutineScope backendScope() {
    return Preconditions.checkNotNull(ServiceModule.Companion.backendScope());
  }

  /**
   * The JVM initialises this holder once, on first use in create, so every create returns the same
   * INSTANCE without locking.
   */
  public static final class InstanceHolder {
    private static final ServiceModule_Companion_BackendScopeFactory INSTANCE = new ServiceModule_Companion_BackendScopeFactory();

    private InstanceHolder() {}
  }
}

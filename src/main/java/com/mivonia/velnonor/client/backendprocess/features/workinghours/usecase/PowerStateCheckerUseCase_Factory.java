/*
 * Supplies PowerStateCheckerUseCase objects, which take no dependencies; create hands out one
 * shared factory, yet every get call still builds a new use case.
 */
package com.mivonia.velnonor.client.backendprocess.features.workinghours.usecase;

import dagger.internal.Factory;

public final class PowerStateCheckerUseCase_Factory implements Factory<PowerStateCheckerUseCase> {
  @Override
  public PowerStateCheckerUseCase get() {
    return newInstance();
  }

  public static PowerStateCheckerUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PowerStateCheckerUseCase newInstance() {
    return new PowerStateCheckerUseCase();
  }

  /**
   * Initialized only on first access, so the shared factory is created lazily and exactly once.
   */
  public static final class InstanceHolder {
    private static final PowerStateCheckerUseCase_Factory INSTANCE = new PowerStateCheckerUseCase_Factory();

    private InstanceHolder() {
    }
  }
}

package com.mivonia.velnonor.client.backendprocess.features.lock.step;

import unnamed.Factory;
import unnamed.Supplier;

/**
 * Returns a new LockStepProvider on every get(). The LockStepFactory is taken from its supplier at
 * that moment, not at construction.
 */
public final class LockStepProvider_Factory implements Factory<LockStepProvider> {
  private final Supplier<LockStepFactory> lockStepFactoryProvider;

  public LockStepProvider_Factory(Supplier<LockStepFactory> lockStepFactoryProvider) {
    this.lockStepFactoryProvider = lockStepFactoryProvider;
  }

  public static LockStepProvider_Factory create(Supplier<LockStepFactory> lockStepFactoryProvider) {
    return new LockStepProvider_Factory(lockStepFactoryProvider);
  }

  public static LockStepProvider newInstance(LockStepFactory lockStepFactory) {
    return new LockStepProvider(lockStepFactory);
  }

  @Override
  public LockStepProvider get() {
    return newInstance(lockStepFactoryProvider.get());
  }
}

/*
 * Builds a new LockStepProvider on every get() call from one LockStepFactory, the type that the
 * factory above creates fresh from six dependencies.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock.step;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LockStepProvider_Factory implements Factory<LockStepProvider> {
  private final Provider<LockStepFactory> lockStepFactoryProvider;

  public LockStepProvider_Factory(Provider<LockStepFactory> lockStepFactoryProvider) {
    this.lockStepFactoryProvider = lockStepFactoryProvider;
  }

  public static LockStepProvider_Factory create(Provider<LockStepFactory> lockStepFactoryProvider) {
    return new LockStepProvider_Factory(lockStepFactoryProvider);
  }

  public static LockStepProvider newInstance(LockStepFactory lockStepFactory) {
    return new LockStepProvider(lockStepFactory);
  }

  /**
   * The LockStepFactory is fetched at call time, not in the constructor, so each call gets
   * whatever that provider hands out then.
   */
  @Override
  public LockStepProvider get() {
    return newInstance(lockStepFactoryProvider.get());
  }
}

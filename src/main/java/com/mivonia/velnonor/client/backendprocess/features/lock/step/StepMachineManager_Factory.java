/*
 * Produces a new StepMachineManager per get() call from one LockStepProvider. This forms a chain,
 * StepMachineManager to LockStepProvider to LockStepFactory, in which each link asks the next
 * provider only when it is itself requested.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock.step;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StepMachineManager_Factory implements Factory<StepMachineManager> {
  private final Provider<LockStepProvider> lockStepProvider;

  public StepMachineManager_Factory(Provider<LockStepProvider> lockStepProvider) {
    this.lockStepProvider = lockStepProvider;
  }

  public static StepMachineManager_Factory create(Provider<LockStepProvider> lockStepProvider) {
    return new StepMachineManager_Factory(lockStepProvider);
  }

  /**
   * Direct construction path for callers that already have a LockStepProvider.
   */
  public static StepMachineManager newInstance(LockStepProvider lockStepProvider) {
    return new StepMachineManager(lockStepProvider);
  }

  @Override
  public StepMachineManager get() {
    return newInstance(lockStepProvider.get());
  }
}

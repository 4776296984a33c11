package com.mivonia.velnonor.client.backendprocess.features.lock.step;

import unnamed.Factory;
import unnamed.Supplier;

public final class StepMachineManager_Factory implements Factory<StepMachineManager> {
  private final Supplier<LockStepProvider> lockStepProvider;

  public StepMachineManager_Factory(Supplier<LockStepProvider> lockStepProvider) {
    this.lockStepProvider = lockStepProvider;
  }

  public static StepMachineManager_Factory create(Supplier<LockStepProvider> lockStepProvider) {
    return new StepMachineManager_Factory(lockStepProvider);
  }

  public static StepMachineManager newInstance(LockStepProvider lockStepProvider) {
    return new StepMachineManager(lockStepProvider);
  }

  @Override
  public StepMachineManager get() {
    // The provider is resolved on each call, so each StepMachineManager receives whatever instance
    // the supplier returns then.
    return newInstance(lockStepProvider.get());
  }
}

package com.mivonia.velnonor.client.backendprocess.features.lock;

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.features.lock.step.LockStepProvider;
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepMachineManager;

import kotlinx.coroutines.CoroutineScope;

import unnamed.Factory;
import unnamed.Supplier;

/**
 * This order differs from LockManagerHolder_Factory: device manager comes first and the scope
 * second. Because the suppliers are untyped, copying arguments across the two factories compiles
 * but fails at the casts.
 */
public final class WebViewReplaceManagerHolder_Factory implements Factory {
  private final Supplier deviceManagerProvider;

  private final Supplier coroutineScopeProvider;

  private final Supplier stepMachineManagerProvider;

  /**
   * Despite its name, this field is the supplier that yields a LockStepProvider, not the
   * LockStepProvider itself.
   */
  private final Supplier lockStepProvider;

  public WebViewReplaceManagerHolder_Factory(Supplier deviceManagerProvider,
      Supplier coroutineScopeProvider,
      Supplier stepMachineManagerProvider,
      Supplier lockStepProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.stepMachineManagerProvider = stepMachineManagerProvider;
    this.lockStepProvider = lockStepProvider;
  }

  public static WebViewReplaceManagerHolder_Factory create(
      Supplier deviceManagerProvider,
      Supplier coroutineScopeProvider,
      Supplier stepMachineManagerProvider,
      Supplier lockStepProvider) {
    return new WebViewReplaceManagerHolder_Factory(deviceManagerProvider, coroutineScopeProvider, stepMachineManagerProvider, lockStepProvider);
  }

  public static WebViewReplaceManagerHolder newInstance(DeviceManager deviceManager,
      CoroutineScope coroutineScope, StepMachineManager stepMachineManager,
      LockStepProvider lockStepProvider) {
    return new WebViewReplaceManagerHolder(deviceManager, coroutineScope, stepMachineManager, lockStepProvider);
  }

  @Override
  public WebViewReplaceManagerHolder get() {
    // Suppliers are read left to right on every call, and a new WebViewReplaceManagerHolder is
    // returned each time.
    return newInstance((DeviceManager) deviceManagerProvider.get(), (CoroutineScope) coroutineScopeProvider.get(),
        (StepMachineManager) stepMachineManagerProvider.get(), (LockStepProvider) lockStepProvider.get());
  }
}

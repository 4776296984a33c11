/*
 * Builds WebViewReplaceManagerHolder objects from a DeviceManager, a CoroutineScope, a
 * StepMachineManager and a LockStepProvider. get() asks each of the four stored suppliers once, in
 * that order, casts the values and hands them to newInstance, which calls the constructor, so
 * every call produces a new holder. It shares three input types with LockManagerHolder_Factory but
 * takes the DeviceManager first and no Context.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock;

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.features.lock.step.LockStepProvider;
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepMachineManager;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebViewReplaceManagerHolder_Factory implements Factory {
  private final Provider deviceManagerProvider;

  private final Provider coroutineScopeProvider;

  private final Provider stepMachineManagerProvider;

  /**
   * Despite its name, this field is a javax.inject.Provider that yields LockStepProvider objects,
   * and the cast in get() turns its result into that type.
   */
  private final Provider lockStepProvider;

  public WebViewReplaceManagerHolder_Factory(Provider deviceManagerProvider,
      Provider coroutineScopeProvider,
      Provider stepMachineManagerProvider,
      Provider lockStepProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.stepMachineManagerProvider = stepMachineManagerProvider;
    this.lockStepProvider = lockStepProvider;
  }

  public static WebViewReplaceManagerHolder_Factory create(
      Provider deviceManagerProvider,
      Provider coroutineScopeProvider,
      Provider stepMachineManagerProvider,
      Provider lockStepProvider) {
    return new WebViewReplaceManagerHolder_Factory(deviceManagerProvider, coroutineScopeProvider, stepMachineManagerProvider, lockStepProvider);
  }

  public static WebViewReplaceManagerHolder newInstance(DeviceManager deviceManager,
      CoroutineScope coroutineScope, StepMachineManager stepMachineManager,
      LockStepProvider lockStepProvider) {
    // newInstance lets callers that already hold all four objects skip the suppliers.
    return new WebViewReplaceManagerHolder(deviceManager, coroutineScope, stepMachineManager, lockStepProvider);
  }

  @Override
  public WebViewReplaceManagerHolder get() {
    return newInstance((DeviceManager) deviceManagerProvider.get(), (CoroutineScope) coroutineScopeProvider.get(),
        (StepMachineManager) stepMachineManagerProvider.get(), (LockStepProvider) lockStepProvider.get());
  }
}

/*
 * Builds LockManagerHolder objects from an Android Context, a StepMachineManager, a CoroutineScope
 * and a DeviceManager. The constructor or create() stores the four suppliers, which are not
 * touched until get(). get() asks each supplier once, casts the results and passes them to
 * newInstance, a direct constructor call, so each get() yields a separate holder.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock;

import android.content.Context;

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager;
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepMachineManager;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LockManagerHolder_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider stepMachineManagerProvider;

  private final Provider coroutineScopeProvider;

  private final Provider deviceManagerProvider;

  public LockManagerHolder_Factory(Provider contextProvider,
      Provider stepMachineManagerProvider,
      Provider coroutineScopeProvider,
      Provider deviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.stepMachineManagerProvider = stepMachineManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  public static LockManagerHolder_Factory create(Provider contextProvider,
      Provider stepMachineManagerProvider,
      Provider coroutineScopeProvider,
      Provider deviceManagerProvider) {
    return new LockManagerHolder_Factory(contextProvider, stepMachineManagerProvider, coroutineScopeProvider, deviceManagerProvider);
  }

  public static LockManagerHolder newInstance(Context context,
      StepMachineManager stepMachineManager, CoroutineScope coroutineScope,
      DeviceManager deviceManager) {
    return new LockManagerHolder(context, stepMachineManager, coroutineScope, deviceManager);
  }

  @Override
  public LockManagerHolder get() {
    // The suppliers are raw, so swapping the StepMachineManager and CoroutineScope suppliers at
    // create() still compiles and fails only on these casts. Arguments are read left to right,
    // with the Context supplier first.
    return newInstance((Context) contextProvider.get(), (StepMachineManager) stepMachineManagerProvider.get(),
        (CoroutineScope) coroutineScopeProvider.get(), (DeviceManager) deviceManagerProvider.get());
  }
}

/*
 * Wraps ActivityModule.Companion.clientActionFactory() as an input-free Factory whose single
 * instance lives in InstanceHolder; get() and the static clientActionFactory() both call the
 * module and reject a null result.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_ClientActionFactoryFactory implements Factory<ClientActionFactory> {
  @Override
  public ClientActionFactory get() {
    return clientActionFactory();
  }

  public static ActivityModule_Companion_ClientActionFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClientActionFactory clientActionFactory() {
    return Preconditions.checkNotNull(ActivityModule.Companion.clientActionFactory());
  }

  public static final class InstanceHolder {
    /**
     * The holder class is initialized on first use, so this instance is created the first time
     * create() runs and is then reused.
     */
    private static final ActivityModule_Companion_ClientActionFactoryFactory INSTANCE = new ActivityModule_Companion_ClientActionFactoryFactory();

    private InstanceHolder() {}
  }
}

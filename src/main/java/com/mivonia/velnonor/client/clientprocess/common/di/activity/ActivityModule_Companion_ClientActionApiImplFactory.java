/*
 * Exposes ActivityModule.Companion.clientActionApiImpl() as a Factory with no inputs. create()
 * returns one shared factory held in InstanceHolder, and both get() and the static method pass the
 * module's result through Preconditions.checkNotNull.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.activity;

import com.mivonia.velnonor.client.clientprocess.ipc.ClientActionApiImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_Companion_ClientActionApiImplFactory implements Factory<ClientActionApiImpl> {
  @Override
  public ClientActionApiImpl get() {
    return clientActionApiImpl();
  }

  public static ActivityModule_Companion_ClientActionApiImplFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClientActionApiImpl clientActionApiImpl() {
    // A null from the module surfaces here as a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNull(ActivityModule.Companion.clientActionApiImpl());
  }

  public static final class InstanceHolder {
    private static final ActivityModule_Companion_ClientActionApiImplFactory INSTANCE = new ActivityModule_Companion_ClientActionApiImplFactory();

    private InstanceHolder() {}
  }
}

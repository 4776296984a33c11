/*
 * Supplies a BootReceiver through a stateless Dagger factory that calls the provider method on the
 * PresentationModule singleton object. One shared factory instance serves every create() call, and
 * get() rejects a null result.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.presentation;

import com.mivonia.velnonor.client.common.BootReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresentationModule_BootReceiverFactory implements Factory<BootReceiver> {
  @Override
  public BootReceiver get() {
    return bootReceiver();
  }

  public static PresentationModule_BootReceiverFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BootReceiver bootReceiver() {
    return Preconditions.checkNotNullFromProvides(PresentationModule.INSTANCE.bootReceiver());
  }

  public static final class InstanceHolder {
    private static final PresentationModule_BootReceiverFactory INSTANCE = new PresentationModule_BootReceiverFactory();

    private InstanceHolder() {}
  }
}

/*
 * Supplies a NavigationForwarder from the PresentationModule singleton object by wrapping its
 * no-argument provider method in a Dagger factory.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.presentation;

import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresentationModule_NavigationForwarderFactory implements Factory<NavigationForwarder> {
  @Override
  public NavigationForwarder get() {
    return navigationForwarder();
  }

  /**
   * The factory has no fields, so every call returns one shared instance, created once when
   * InstanceHolder's class is initialized.
   */
  public static PresentationModule_NavigationForwarderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationForwarder navigationForwarder() {
    return Preconditions.checkNotNullFromProvides(PresentationModule.INSTANCE.navigationForwarder());
  }

  public static final class InstanceHolder {
    private static final PresentationModule_NavigationForwarderFactory INSTANCE = new PresentationModule_NavigationForwarderFactory();

    private InstanceHolder() {}
  }
}

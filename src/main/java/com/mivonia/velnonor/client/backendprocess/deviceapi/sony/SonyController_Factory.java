/*
 * Supplies SonyController objects, which need no constructor arguments, through a single shared
 * factory held in InstanceHolder. Both get() and newInstance return a new controller on each call.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.sony;

import dagger.internal.Factory;

public final class SonyController_Factory implements Factory {
  @Override
  public SonyController get() {
    return newInstance();
  }

  public static SonyController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SonyController newInstance() {
    return new SonyController();
  }

  public static final class InstanceHolder {
    private static final SonyController_Factory INSTANCE = new SonyController_Factory();

    private InstanceHolder() {}
  }
}

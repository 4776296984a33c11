/*
 * Supplies PhilipsSocketHandler objects, which take no dependencies. create() returns one shared
 * factory, yet get() still builds a new handler on each call.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.philips.socket;

import dagger.internal.Factory;

public final class PhilipsSocketHandler_Factory implements Factory {
  @Override
  public PhilipsSocketHandler get() {
    return newInstance();
  }

  public static PhilipsSocketHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhilipsSocketHandler newInstance() {
    return new PhilipsSocketHandler();
  }

  /**
   * INSTANCE is created once, when create() first loads this holder class.
   */
  public static final class InstanceHolder {
    private static final PhilipsSocketHandler_Factory INSTANCE = new PhilipsSocketHandler_Factory();

    private InstanceHolder() {}
  }
}

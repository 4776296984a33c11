/*
 * Builds CrashHandler objects that need no inputs. create hands out one shared factory, but every
 * get() still makes a new CrashHandler.
 */
package com.mivonia.velnonor.client.common.crashlytics;

import dagger.internal.Factory;

public final class CrashHandler_Factory implements Factory<CrashHandler> {
  @Override
  public CrashHandler get() {
    return newInstance();
  }

  public static CrashHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CrashHandler newInstance() {
    return new CrashHandler();
  }

  /**
   * INSTANCE is built once, when create first touches this holder class.
   */
  public static final class InstanceHolder {
    private static final CrashHandler_Factory INSTANCE = new CrashHandler_Factory();

    private InstanceHolder() {}
  }
}

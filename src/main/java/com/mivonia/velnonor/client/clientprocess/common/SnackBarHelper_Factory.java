/*
 * Supplies SnackBarHelper instances through one shared factory object; the class needs no inputs,
 * so create() hands back the same holder-held factory while get() constructs a fresh
 * SnackBarHelper each time.
 */
package com.mivonia.velnonor.client.clientprocess.common;

import dagger.internal.Factory;

public final class SnackBarHelper_Factory implements Factory<SnackBarHelper> {
  @Override
  public SnackBarHelper get() {
    return newInstance();
  }

  public static SnackBarHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnackBarHelper newInstance() {
    return new SnackBarHelper();
  }

  public static final class InstanceHolder {
    private static final SnackBarHelper_Factory INSTANCE = new SnackBarHelper_Factory();

    private InstanceHolder() {}
  }
}

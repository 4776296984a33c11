/*
 * Supplies DisplayerCommandEventPublisher objects, which need no dependencies. create() returns
 * one factory held in InstanceHolder, created on the holder's first use, while each get() or
 * newInstance() call constructs a separate publisher.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event;

import dagger.internal.Factory;

public final class DisplayerCommandEventPublisher_Factory implements Factory {
  @Override
  public DisplayerCommandEventPublisher get() {
    return newInstance();
  }

  public static DisplayerCommandEventPublisher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DisplayerCommandEventPublisher newInstance() {
    return new DisplayerCommandEventPublisher();
  }

  public static final class InstanceHolder {
    private static final DisplayerCommandEventPublisher_Factory INSTANCE = new DisplayerCommandEventPublisher_Factory();

    private InstanceHolder() {}
  }
}

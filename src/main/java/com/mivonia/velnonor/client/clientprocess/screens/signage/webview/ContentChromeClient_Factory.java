/*
 * Supplies ContentChromeClient objects through one shared factory: create() hands out the holder's
 * single instance, and every get() call builds a fresh client via newInstance().
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview;

import dagger.internal.Factory;

public final class ContentChromeClient_Factory implements Factory {
  @Override
  public ContentChromeClient get() {
    return newInstance();
  }

  public static ContentChromeClient_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentChromeClient newInstance() {
    return new ContentChromeClient();
  }

  public static final class InstanceHolder {
    private static final ContentChromeClient_Factory INSTANCE = new ContentChromeClient_Factory();

    private InstanceHolder() {}
  }
}

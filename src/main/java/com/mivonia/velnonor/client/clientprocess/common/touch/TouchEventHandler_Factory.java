package com.mivonia.velnonor.client.clientprocess.common.touch;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Produces a new TouchEventHandler per get(), resolving the Context supplier at that moment rather
 * than at construction.
 */
public final class TouchEventHandler_Factory implements Factory<TouchEventHandler> {
  private final Provider<Context> contextProvider;

  public TouchEventHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static TouchEventHandler_Factory create(Provider<Context> contextProvider) {
    return new TouchEventHandler_Factory(contextProvider);
  }

  public static TouchEventHandler newInstance(Context context) {
    return new TouchEventHandler(context);
  }

  @Override
  public TouchEventHandler get() {
    return newInstance(contextProvider.get());
  }
}

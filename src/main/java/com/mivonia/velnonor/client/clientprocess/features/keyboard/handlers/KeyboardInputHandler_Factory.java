package com.mivonia.velnonor.client.clientprocess.features.keyboard.handlers;

import dagger.internal.Factory;

/**
 * Has no state, so create() always hands back one shared factory. get() still returns a new
 * handler each time.
 */
public final class KeyboardInputHandler_Factory implements Factory<KeyboardInputHandler> {
  public static KeyboardInputHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeyboardInputHandler newInstance() {
    return new KeyboardInputHandler();
  }

  @Override
  public KeyboardInputHandler get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    private static final KeyboardInputHandler_Factory INSTANCE = new KeyboardInputHandler_Factory();

    private InstanceHolder() {}
  }
}

package com.mivonia.velnonor.client.clientprocess.features.keyboard;

import com.mivonia.velnonor.client.clientprocess.features.keyboard.handlers.KeyboardInputHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() resolves both suppliers and constructs a new controller. A null supplier given to the
 * constructor is only noticed on the first get(), as a NullPointerException.
 */
public final class KeyboardEmulatorController_Factory implements Factory<KeyboardEmulatorController> {
  private final Provider<KeyboardEmulatorFactory> keyboardEmulatorFactoryProvider;

  private final Provider<KeyboardInputHandler> keyboardInputHandlerProvider;

  public KeyboardEmulatorController_Factory(
      Provider<KeyboardEmulatorFactory> keyboardEmulatorFactoryProvider,
      Provider<KeyboardInputHandler> keyboardInputHandlerProvider) {
    this.keyboardEmulatorFactoryProvider = keyboardEmulatorFactoryProvider;
    this.keyboardInputHandlerProvider = keyboardInputHandlerProvider;
  }

  public static KeyboardEmulatorController_Factory create(
      Provider<KeyboardEmulatorFactory> keyboardEmulatorFactoryProvider,
      Provider<KeyboardInputHandler> keyboardInputHandlerProvider) {
    return new KeyboardEmulatorController_Factory(keyboardEmulatorFactoryProvider, keyboardInputHandlerProvider);
  }

  /**
   * Takes already-resolved dependencies, so callers can build a controller without wrapping them
   * in suppliers.
   */
  public static KeyboardEmulatorController newInstance(KeyboardEmulatorFactory keyboardEmulatorFactory,
      KeyboardInputHandler keyboardInputHandler) {
    return new KeyboardEmulatorController(keyboardEmulatorFactory, keyboardInputHandler);
  }

  @Override
  public KeyboardEmulatorController get() {
    return newInstance(keyboardEmulatorFactoryProvider.get(), keyboardInputHandlerProvider.get());
  }
}

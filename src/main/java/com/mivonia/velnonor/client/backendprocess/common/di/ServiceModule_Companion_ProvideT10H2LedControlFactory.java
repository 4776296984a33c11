/*
 * Dagger Factory for T10H2LedControl, obtained from ServiceModule.Companion.provideT10H2LedControl
 * with no inputs. The factory holds no state, so create returns one shared instance.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import info.velnonor.custom_led.t10h2.T10H2LedControl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_Companion_ProvideT10H2LedControlFactory implements Factory<T10H2LedControl> {
  @Override
  public T10H2LedControl get() {
    return provideT10H2LedControl();
  }

  public static ServiceModule_Companion_ProvideT10H2LedControlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static T10H2LedControl provideT10H2LedControl() {
    // Calls the module on every use and throws NullPointerException on a null result.
    return Preconditions.checkNotNull(ServiceModule.Companion.provideT10H2LedControl());
  }

  /**
   * Holds the shared factory, created once when the JVM first initialises this class.
   */
  public static final class InstanceHolder {
    private static final ServiceModule_Companion_ProvideT10H2LedControlFactory INSTANCE = new ServiceModule_Companion_ProvideT10H2LedControlFactory();

    private InstanceHolder() {}
  }
}

package com.mivonia.velnonor.client.clientprocess.features.keyboard;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.clientprocess.features.SensorEventProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new KeyboardEmulatorFactory per get() from a Gson and a SensorEventProvider, both
 * fetched from their suppliers each time.
 */
public final class KeyboardEmulatorFactory_Factory implements Factory<KeyboardEmulatorFactory> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SensorEventProvider> sensorEventProvider;

  public KeyboardEmulatorFactory_Factory(Provider<Gson> gsonProvider,
      Provider<SensorEventProvider> sensorEventProvider) {
    this.gsonProvider = gsonProvider;
    this.sensorEventProvider = sensorEventProvider;
  }

  public static KeyboardEmulatorFactory_Factory create(Provider<Gson> gsonProvider,
      Provider<SensorEventProvider> sensorEventProvider) {
    return new KeyboardEmulatorFactory_Factory(gsonProvider, sensorEventProvider);
  }

  public static KeyboardEmulatorFactory newInstance(Gson gson,
      SensorEventProvider sensorEventProvider) {
    return new KeyboardEmulatorFactory(gson, sensorEventProvider);
  }

  @Override
  public KeyboardEmulatorFactory get() {
    // Gson is requested before the sensor provider, following Java's left-to-right argument order.
    return newInstance(gsonProvider.get(), sensorEventProvider.get());
  }
}

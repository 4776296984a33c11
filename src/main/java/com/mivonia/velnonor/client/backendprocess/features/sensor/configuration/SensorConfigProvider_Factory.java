/*
 * Builds a SensorConfigProvider for dependency injection by pulling a Gson from the held provider
 * on each get call and passing it to the constructor. The static create and newInstance methods
 * are entry points for wiring code.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.configuration;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SensorConfigProvider_Factory implements Factory {
    private final Provider gsonProvider;

    public SensorConfigProvider_Factory(Provider gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public static SensorConfigProvider_Factory create(Provider gsonProvider) {
        return new SensorConfigProvider_Factory(gsonProvider);
    }

    public static SensorConfigProvider newInstance(Gson gson) {
        return new SensorConfigProvider(gson);
    }

    @Override
    public SensorConfigProvider get() {
        return newInstance((Gson) this.gsonProvider.get());
    }
}

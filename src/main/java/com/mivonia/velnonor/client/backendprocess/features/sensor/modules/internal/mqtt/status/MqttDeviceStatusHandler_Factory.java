/*
 * Builds an MqttDeviceStatusHandler from five collaborators: a BackendUseCaseFactory, a Gson
 * instance, an Android Context, a CrashStatReader and the app's VelnonorPreferences. The factory
 * stores only providers. Each get call resolves all five in constructor order and passes them to
 * newInstance, which calls the handler constructor.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.status;

import android.content.Context;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory;
import com.mivonia.velnonor.client.common.CrashStatReader;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MqttDeviceStatusHandler_Factory implements Factory {
    private final Provider backendUseCaseFactoryProvider;
    private final Provider contextProvider;
    private final Provider crashStatReaderProvider;
    private final Provider gsonProvider;
    /**
     * Named preferencesProvider but supplies a VelnonorPreferences, which is the fifth and last
     * argument in the constructor, create and newInstance.
     */
    private final Provider preferencesProvider;

    /**
     * The order is use case factory, Gson, Context, crash reader, preferences, which differs from
     * the field declaration order. With raw Provider parameters a reordering would compile and
     * only fail in get with a ClassCastException.
     */
    public MqttDeviceStatusHandler_Factory(Provider backendUseCaseFactoryProvider, Provider gsonProvider, Provider contextProvider, Provider crashStatReaderProvider, Provider preferencesProvider) {
        this.backendUseCaseFactoryProvider = backendUseCaseFactoryProvider;
        this.gsonProvider = gsonProvider;
        this.contextProvider = contextProvider;
        this.crashStatReaderProvider = crashStatReaderProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MqttDeviceStatusHandler_Factory create(Provider backendUseCaseFactoryProvider, Provider gsonProvider, Provider contextProvider, Provider crashStatReaderProvider, Provider preferencesProvider) {
        return new MqttDeviceStatusHandler_Factory(backendUseCaseFactoryProvider, gsonProvider, contextProvider, crashStatReaderProvider, preferencesProvider);
    }

    public static MqttDeviceStatusHandler newInstance(BackendUseCaseFactory backendUseCaseFactory, Gson gson, Context context, CrashStatReader crashStatReader, VelnonorPreferences velnonorPreferences) {
        return new MqttDeviceStatusHandler(backendUseCaseFactory, gson, context, crashStatReader, velnonorPreferences);
    }

    @Override
    public MqttDeviceStatusHandler get() {
        return newInstance((BackendUseCaseFactory) this.backendUseCaseFactoryProvider.get(), (Gson) this.gsonProvider.get(), (Context) this.contextProvider.get(), (CrashStatReader) this.crashStatReaderProvider.get(), (VelnonorPreferences) this.preferencesProvider.get());
    }
}

/*
 * Supplies Gpio objects through Dagger's Factory interface. One shared factory instance lives in
 * the holder class, which the JVM initialises on the first create call, while get and newInstance
 * build a fresh Gpio on every call.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio;

import dagger.internal.Factory;

public final class Gpio_Factory implements Factory {

    public static final class InstanceHolder {
        private static final Gpio_Factory INSTANCE = new Gpio_Factory();

        private InstanceHolder() {
        }
    }

    public static Gpio_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Gpio newInstance() {
        return new Gpio();
    }

    @Override
    public Gpio get() {
        return newInstance();
    }
}

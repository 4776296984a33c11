/*
 * Hands out LedEventParser objects via Dagger's Factory. The parser needs no dependencies, so
 * create returns a single holder-held factory instance, and every get builds a new parser through
 * newInstance.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy;

import dagger.internal.Factory;

public final class LedEventParser_Factory implements Factory {

    public static final class InstanceHolder {
        private static final LedEventParser_Factory INSTANCE = new LedEventParser_Factory();

        private InstanceHolder() {
        }
    }

    public static LedEventParser_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LedEventParser newInstance() {
        return new LedEventParser();
    }

    @Override
    public LedEventParser get() {
        return newInstance();
    }
}

/*
 * Dagger factory for FpsSampler, which needs no dependencies. create always returns one shared
 * factory object, held in InstanceHolder, while get and newInstance build a new FpsSampler on
 * every call.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling;

import dagger.internal.Factory;

/**
 * Factory for FpsSampler, shared as a single instance.
 */

public final class FpsSampler_Factory implements Factory<FpsSampler> {
    @Override
    public FpsSampler get() {
        return newInstance();
    }

    public static FpsSampler_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FpsSampler newInstance() {
        return new FpsSampler();
    }

    /**
     * The holder class loads on the first create call, so the shared factory is built lazily
     * without locking.
     */
    public static final class InstanceHolder {
        private static final FpsSampler_Factory INSTANCE = new FpsSampler_Factory();

        private InstanceHolder() {}
    }
}

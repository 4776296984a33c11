package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling;

import unnamed.Factory;
import unnamed.Supplier;

/**
 * SamplingFunctionProvider Factory
 */

public final class SamplingFunctionProvider_Factory implements Factory<SamplingFunctionProvider> {
    /**
     * This sits between SamplingFunctionFactory and StatisticsSamplerFactory in the sampling
     * chain.
     */
    private final Supplier<SamplingFunctionFactory> samplingFunctionFactoryProvider;

    public SamplingFunctionProvider_Factory(
            Supplier<SamplingFunctionFactory> samplingFunctionFactoryProvider) {
        this.samplingFunctionFactoryProvider = samplingFunctionFactoryProvider;
    }

    @Override
    public SamplingFunctionProvider get() {
        // The supplier is asked on every call. Providers share one factory only if the supplier
        // returns the same instance.
        return newInstance(samplingFunctionFactoryProvider.get());
    }

    public static SamplingFunctionProvider_Factory create(
            Supplier<SamplingFunctionFactory> samplingFunctionFactoryProvider) {
        return new SamplingFunctionProvider_Factory(samplingFunctionFactoryProvider);
    }

    public static SamplingFunctionProvider newInstance(SamplingFunctionFactory
                                                               samplingFunctionFactory) {
        return new SamplingFunctionProvider(samplingFunctionFactory);
    }
}

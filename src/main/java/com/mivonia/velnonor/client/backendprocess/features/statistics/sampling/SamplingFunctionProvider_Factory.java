/*
 * Dagger factory for SamplingFunctionProvider, whose only dependency is a SamplingFunctionFactory.
 * get resolves that dependency on each call and hands it to newInstance. The result is what
 * StatisticsSamplerFactory_Factory receives as its input.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * SamplingFunctionProvider Factory
 */

public final class SamplingFunctionProvider_Factory implements Factory<SamplingFunctionProvider> {
    private final Provider<SamplingFunctionFactory> samplingFunctionFactoryProvider;

    public SamplingFunctionProvider_Factory(
            Provider<SamplingFunctionFactory> samplingFunctionFactoryProvider) {
        this.samplingFunctionFactoryProvider = samplingFunctionFactoryProvider;
    }

    @Override
    public SamplingFunctionProvider get() {
        // Whether successive providers share one SamplingFunctionFactory depends on the injected
        // provider's binding.
        return newInstance(samplingFunctionFactoryProvider.get());
    }

    public static SamplingFunctionProvider_Factory create(
            Provider<SamplingFunctionFactory> samplingFunctionFactoryProvider) {
        return new SamplingFunctionProvider_Factory(samplingFunctionFactoryProvider);
    }

    public static SamplingFunctionProvider newInstance(SamplingFunctionFactory
                                                               samplingFunctionFactory) {
        return new SamplingFunctionProvider(samplingFunctionFactory);
    }
}

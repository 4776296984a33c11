/*
 * Dagger factory for StatisticsSamplerFactory, built from a SamplingFunctionProvider. It sits
 * between SamplingFunctionProvider_Factory and StatisticSamplingScheduler_Factory. get resolves
 * the provider on each call and passes it to newInstance.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * StatisticsSamplerFactory Factory
 */

public final class StatisticsSamplerFactory_Factory implements Factory<StatisticsSamplerFactory> {
    /**
     * Despite its name, this field is a Dagger Provider that supplies a SamplingFunctionProvider
     * instance.
     */
    private final Provider<SamplingFunctionProvider> samplingFunctionProvider;

    public StatisticsSamplerFactory_Factory(
            Provider<SamplingFunctionProvider> samplingFunctionProvider) {
        this.samplingFunctionProvider = samplingFunctionProvider;
    }

    @Override
    public StatisticsSamplerFactory get() {
        return newInstance(samplingFunctionProvider.get());
    }

    public static StatisticsSamplerFactory_Factory create(
            Provider<SamplingFunctionProvider> samplingFunctionProvider) {
        return new StatisticsSamplerFactory_Factory(samplingFunctionProvider);
    }

    public static StatisticsSamplerFactory newInstance(SamplingFunctionProvider
                                                               samplingFunctionProvider) {
        return new StatisticsSamplerFactory(samplingFunctionProvider);
    }
}

/*
 * Dagger factory for StatisticSamplingScheduler, the top of this package's chain. It takes a
 * StatisticsSamplerFactory, which StatisticsSamplerFactory_Factory builds from a
 * SamplingFunctionProvider. get resolves that dependency on each call, while newInstance accepts a
 * ready instance.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * StatisticSamplingScheduler Factory
 */

public final class StatisticSamplingScheduler_Factory implements
        Factory<StatisticSamplingScheduler> {
    private final Provider<StatisticsSamplerFactory> statisticsSamplerFactoryProvider;

    public StatisticSamplingScheduler_Factory(
            Provider<StatisticsSamplerFactory> statisticsSamplerFactoryProvider) {
        this.statisticsSamplerFactoryProvider = statisticsSamplerFactoryProvider;
    }

    @Override
    public StatisticSamplingScheduler get() {
        // A new scheduler is built on every get call; any sharing must come from the binding that
        // uses this factory.
        return newInstance(statisticsSamplerFactoryProvider.get());
    }

    public static StatisticSamplingScheduler_Factory create(
            Provider<StatisticsSamplerFactory> statisticsSamplerFactoryProvider) {
        return new StatisticSamplingScheduler_Factory(statisticsSamplerFactoryProvider);
    }

    public static StatisticSamplingScheduler newInstance(StatisticsSamplerFactory
                                                                 statisticsSamplerFactory) {
        return new StatisticSamplingScheduler(statisticsSamplerFactory);
    }
}

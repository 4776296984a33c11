/*
 * Dagger factory for SamplingFunctionFactory, which needs a Context, an FpsSampler, a
 * CrashStatReader and an InternetConnectionSampler. Those two samplers are themselves built by the
 * sibling factories in this package. get resolves all four providers on each call and passes them
 * to newInstance. create wraps the providers, and newInstance builds the object from values
 * already in hand. SamplingFunctionFactory in turn feeds SamplingFunctionProvider, then
 * StatisticsSamplerFactory and StatisticSamplingScheduler.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling;

import android.content.Context;

import com.mivonia.velnonor.client.common.CrashStatReader;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * SamplingFunctionFactory Factory
 */

public final class SamplingFunctionFactory_Factory implements Factory<SamplingFunctionFactory> {
    private final Provider<Context> contextProvider;

    private final Provider<FpsSampler> fpsSamplerProvider;

    private final Provider<CrashStatReader> crashStatReaderProvider;

    private final Provider<InternetConnectionSampler> internetConnectionSamplerProvider;

    public SamplingFunctionFactory_Factory(
            Provider<Context> contextProvider,
            Provider<FpsSampler> fpsSamplerProvider,
            Provider<CrashStatReader> crashStatReaderProvider,
            Provider<InternetConnectionSampler> internetConnectionSamplerProvider) {
        this.contextProvider = contextProvider;
        this.fpsSamplerProvider = fpsSamplerProvider;
        this.crashStatReaderProvider = crashStatReaderProvider;
        this.internetConnectionSamplerProvider = internetConnectionSamplerProvider;
    }

    /**
     * Providers are resolved in constructor order on every call, so each result gets whatever
     * instances the bindings supply at that moment.
     */
    @Override
    public SamplingFunctionFactory get() {
        return newInstance(
                contextProvider.get(),
                fpsSamplerProvider.get(),
                crashStatReaderProvider.get(),
                internetConnectionSamplerProvider.get());
    }

    public static SamplingFunctionFactory_Factory create(Provider<Context> contextProvider,
                                                         Provider<FpsSampler> fpsSamplerProvider,
                                                         Provider<CrashStatReader> crashStatReaderProvider,
                                                         Provider<InternetConnectionSampler>
                                                                 internetConnectionSamplerProvider) {
        return new SamplingFunctionFactory_Factory(contextProvider, fpsSamplerProvider,
                crashStatReaderProvider, internetConnectionSamplerProvider);
    }

    /**
     * Argument order must match the SamplingFunctionFactory constructor; changing its signature
     * means changing this call and get together.
     */
    public static SamplingFunctionFactory newInstance(
            Context context,
            FpsSampler fpsSampler,
            CrashStatReader crashStatReader,
            InternetConnectionSampler internetConnectionSampler) {
        return new SamplingFunctionFactory(context, fpsSampler, crashStatReader,
                internetConnectionSampler);
    }
}

package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling;

import kotlinx.coroutines.CoroutineScope;

import unnamed.Factory;
import unnamed.Supplier;

/**
 * The scope is read from the supplier on every get(), not at construction, so each sampler gets
 * whatever scope the supplier returns at that moment.
 */
public final class InternetConnectionSampler_Factory implements Factory<InternetConnectionSampler> {
    private final Supplier<CoroutineScope> coroutineScopeProvider;

    public InternetConnectionSampler_Factory(Supplier<CoroutineScope> coroutineScopeProvider) {
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public InternetConnectionSampler get() {
        return newInstance(coroutineScopeProvider.get());
    }

    public static InternetConnectionSampler_Factory create(
            Supplier<CoroutineScope> coroutineScopeProvider) {
        return new InternetConnectionSampler_Factory(coroutineScopeProvider);
    }

    public static InternetConnectionSampler newInstance(CoroutineScope coroutineScope) {
        return new InternetConnectionSampler(coroutineScope);
    }
}

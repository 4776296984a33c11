/*
 * Dagger factory that builds an InternetConnectionSampler from a CoroutineScope. get reads the
 * scope from its provider on each call, so whether samplers share one scope depends on how that
 * provider is bound. newInstance takes an already resolved scope directly.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InternetConnectionSampler_Factory implements Factory<InternetConnectionSampler> {
    /**
     * Stored unresolved, so the scope is fetched only when get runs.
     */
    private final Provider<CoroutineScope> coroutineScopeProvider;

    public InternetConnectionSampler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public InternetConnectionSampler get() {
        return newInstance(coroutineScopeProvider.get());
    }

    public static InternetConnectionSampler_Factory create(
            Provider<CoroutineScope> coroutineScopeProvider) {
        return new InternetConnectionSampler_Factory(coroutineScopeProvider);
    }

    public static InternetConnectionSampler newInstance(CoroutineScope coroutineScope) {
        return new InternetConnectionSampler(coroutineScope);
    }
}

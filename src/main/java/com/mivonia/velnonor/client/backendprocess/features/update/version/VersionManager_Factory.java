/*
 * Dagger factory for VersionManager, which is built from a Gson instance and VelnonorPreferences.
 * get resolves both providers, Gson first, on each call and passes them to newInstance. create
 * wraps the two providers, and newInstance builds a VersionManager from values already in hand.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.version;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Version Manager Factory
 */

public final class VersionManager_Factory implements Factory<VersionManager> {
    private final Provider<Gson> gsonProvider;
    private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

    public VersionManager_Factory(Provider<Gson> gsonProvider,
                                  Provider<VelnonorPreferences> velnonorPreferencesProvider) {
        this.gsonProvider = gsonProvider;
        this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    }

    @Override
    public VersionManager get() {
        // Each call builds a new VersionManager; whether Gson and the preferences are shared
        // between instances depends on their bindings.
        return newInstance(gsonProvider.get(), velnonorPreferencesProvider.get());
    }

    public static VersionManager_Factory create(Provider<Gson> gsonProvider,
                                                Provider<VelnonorPreferences>
                                                        velnonorPreferencesProvider) {
        return new VersionManager_Factory(gsonProvider, velnonorPreferencesProvider);
    }

    public static VersionManager newInstance(Gson gson, VelnonorPreferences
            velnonorPreferences) {
        // Argument order mirrors the VersionManager constructor; changes to that constructor must
        // be matched here and in get.
        return new VersionManager(gson, velnonorPreferences);
    }
}

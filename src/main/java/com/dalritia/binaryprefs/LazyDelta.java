package com.dalritia.binaryprefs;

/**
 * Loads the file on the first access.
 */
public final class LazyDelta extends PreferencesDelta {

    public LazyDelta(PreferencesCache cache, LongStore longStore, BooleanStore booleanStore, FloatStore floatStore,
                     PreferencesStorage storage, OptimusLock lock) {
        super(cache, longStore, booleanStore, floatStore, storage, lock);
    }
}

package com.dalritia.binaryprefs;

/**
 * Loads the file as soon as it is built.
 */
public final class EagerDelta extends PreferencesDelta {

    public EagerDelta(PreferencesCache cache, LongStore longStore, BooleanStore booleanStore, FloatStore floatStore,
                      PreferencesStorage storage, OptimusLock lock) {
        super(cache, longStore, booleanStore, floatStore, storage, lock);
        refresh();
    }
}

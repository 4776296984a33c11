package com.dalritia.binaryprefs;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * Tells the change listeners of one preferences name which keys changed.
 */
public interface PreferencesDiff {

    void register(SharedPreferences.OnSharedPreferenceChangeListener listener);

    void unregister(SharedPreferences.OnSharedPreferenceChangeListener listener);

    void dispatch(SharedPreferences preferences, Set<String> keys);
}

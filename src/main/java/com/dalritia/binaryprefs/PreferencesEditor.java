package com.dalritia.binaryprefs;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * Editor of Preferences; every setter returns the same editor.
 */
public interface PreferencesEditor extends SharedPreferences.Editor {

    @Override
    PreferencesEditor putString(String key, String value);

    @Override
    PreferencesEditor putStringSet(String key, Set<String> values);

    @Override
    PreferencesEditor putInt(String key, int value);

    @Override
    PreferencesEditor putLong(String key, long value);

    @Override
    PreferencesEditor putFloat(String key, float value);

    @Override
    PreferencesEditor putBoolean(String key, boolean value);

    PreferencesEditor putDouble(String key, double value);

    @Override
    PreferencesEditor remove(String key);

    @Override
    PreferencesEditor clear();
}

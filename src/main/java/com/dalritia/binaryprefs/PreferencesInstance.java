package com.dalritia.binaryprefs;

import android.os.FileObserver;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Preferences over one file. Every read first loads the file again if it changed (written by
 * another instance or process) and tells the listeners which keys changed. Editors write their
 * changes into the file on commit and apply alike, then load it back.
 */
public final class PreferencesInstance implements Preferences {

    private static final String TAG = "PreferencesInstance";

    private final PreferencesStorage storage;
    private final PreferencesDiff diff;
    private final OptimusLock lock;
    private final PreferencesDelta delta;

    /**
     * Set by ListenerRegistry; kept here so the observer lives as long as this instance.
     */
    private FileObserver observer;

    public PreferencesInstance(PreferencesStorage storage, PreferencesDiff diff, BooleanStore booleanStore,
                               FloatStore floatStore, LongStore longStore, OptimusLock lock, PreferencesCache cache,
                               PreferencesDelta delta) {
        // The typed stores and cache are reached through delta, which loads them.
        this.storage = storage;
        this.diff = diff;
        this.lock = lock;
        this.delta = delta;
    }

    File getFile() {
        return storage.getFile();
    }

    void setObserver(FileObserver observer) {
        this.observer = observer;
    }

    /**
     * Called when the file was written, possibly by another process.
     */
    void onFileChanged() {
        storage.invalidate();
        load();
    }

    private void load() {
        Set<String> changed = delta.refresh();
        if (!changed.isEmpty()) {
            diff.dispatch(this, changed);
        }
    }

    private Object get(String key) {
        load();
        lock.readLock().lock();
        try {
            return delta.get(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public Map<String, ?> getAll() {
        load();
        lock.readLock().lock();
        try {
            return new HashMap<>(delta.getAll());
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public String getString(String key, String defValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Object value = get(key);
        return value instanceof Set ? new HashSet<>((Set<String>) value) : defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        Object value = get(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        Object value = get(key);
        return value instanceof Long ? (Long) value : defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        Object value = get(key);
        return value instanceof Float ? (Float) value : defValue;
    }

    @Override
    public double getDouble(String key, double defValue) {
        Object value = get(key);
        return value instanceof Double ? (Double) value : defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    @Override
    public boolean contains(String key) {
        return get(key) != null;
    }

    @Override
    public PreferencesEditor edit() {
        return new Editor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        diff.register(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        diff.unregister(listener);
    }

    /**
     * As in SharedPreferences, clear() takes effect before the puts and removes of the same
     * editor, and a null value removes the key.
     */
    private final class Editor implements PreferencesEditor {

        private final Map<String, Object> changes = new HashMap<>();
        private boolean clear = false;

        private synchronized PreferencesEditor set(String key, Object value) {
            changes.put(key, value == null ? PreferencesStorage.REMOVED : value);
            return this;
        }

        @Override
        public PreferencesEditor putString(String key, String value) {
            return set(key, value);
        }

        @Override
        public PreferencesEditor putStringSet(String key, Set<String> values) {
            return set(key, values == null ? null : new HashSet<>(values));
        }

        @Override
        public PreferencesEditor putInt(String key, int value) {
            return set(key, value);
        }

        @Override
        public PreferencesEditor putLong(String key, long value) {
            return set(key, value);
        }

        @Override
        public PreferencesEditor putFloat(String key, float value) {
            return set(key, value);
        }

        @Override
        public PreferencesEditor putBoolean(String key, boolean value) {
            return set(key, value);
        }

        @Override
        public PreferencesEditor putDouble(String key, double value) {
            return set(key, value);
        }

        @Override
        public PreferencesEditor remove(String key) {
            return set(key, null);
        }

        @Override
        public synchronized PreferencesEditor clear() {
            clear = true;
            return this;
        }

        @Override
        public boolean commit() {
            Map<String, Object> written;
            boolean clearAll;
            synchronized (this) {
                written = new HashMap<>(changes);
                clearAll = clear;
                changes.clear();
                clear = false;
            }
            if (written.isEmpty() && !clearAll) {
                return true;
            }
            // Loads the values as they are before writing, so the listeners hear what changes.
            load();
            try {
                storage.write(written, clearAll);
            } catch (IOException e) {
                Log.e(TAG, "Unable to write " + storage.getFile(), e);
                return false;
            }
            // The file's stamp may not change within the same second, so read it back in any case.
            storage.invalidate();
            load();
            return true;
        }

        /**
         * Writes at once, like commit.
         */
        @Override
        public void apply() {
            commit();
        }
    }
}

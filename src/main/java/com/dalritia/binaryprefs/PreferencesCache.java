package com.dalritia.binaryprefs;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The string, string set and int values of one preferences name, and the stamp of the file they
 * were loaded from.
 */
public final class PreferencesCache {

    private final FileStore store;
    private final Map<String, Object> strings;
    private final Map<String, Object> ints;
    private volatile long loadedStamp = -1;

    public PreferencesCache(String name, FileStore store, Map<String, Map<String, Object>> strings,
                            Map<String, Map<String, Object>> ints) {
        this.store = store;
        this.strings = PreferenceMapsProvider.of(strings, name);
        this.ints = PreferenceMapsProvider.of(ints, name);
    }

    boolean accepts(Object value) {
        return value instanceof String || value instanceof Set || value instanceof Integer;
    }

    public Object get(String key) {
        Object value = strings.get(key);
        return value != null ? value : ints.get(key);
    }

    public void put(String key, Object value) {
        (value instanceof Integer ? ints : strings).put(key, value);
    }

    public Map<String, Object> getAll() {
        Map<String, Object> all = new HashMap<>(strings);
        all.putAll(ints);
        return all;
    }

    public void clear() {
        strings.clear();
        ints.clear();
    }

    /**
     * True while the file is unchanged since the values were loaded.
     */
    public boolean isCurrent() {
        return store.stamp() == loadedStamp;
    }

    public long currentStamp() {
        return store.stamp();
    }

    public void setLoadedStamp(long stamp) {
        loadedStamp = stamp;
    }

    public void invalidate() {
        loadedStamp = -1;
    }
}

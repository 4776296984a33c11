package com.dalritia.binaryprefs;

import java.util.Map;

/**
 * The values of one preferences name that one typed store keeps in memory.
 */
abstract class ValueStore {

    private final Map<String, Object> values;

    ValueStore(String name, Map<String, Map<String, Object>> maps) {
        values = PreferenceMapsProvider.of(maps, name);
    }

    abstract boolean accepts(Object value);

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Map<String, Object> getAll() {
        return values;
    }

    public void clear() {
        values.clear();
    }
}

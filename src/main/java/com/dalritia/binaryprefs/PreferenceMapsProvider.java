package com.dalritia.binaryprefs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory maps of a builder, each keyed by preferences name. The string, int, long, float
 * and boolean maps hold a map of key to value per name (the string map also string sets, the long
 * map also doubles); the set map holds the set of change listeners per name.
 */
public final class PreferenceMapsProvider {

    private final Map<String, Map<String, Object>> strings = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> ints = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> longs = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> floats = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> booleans = new ConcurrentHashMap<>();
    private final Map<String, Object> sets = new ConcurrentHashMap<>();

    public Map<String, Map<String, Object>> getStringMap() {
        return strings;
    }

    public Map<String, Map<String, Object>> getIntMap() {
        return ints;
    }

    public Map<String, Map<String, Object>> getLongMap() {
        return longs;
    }

    public Map<String, Map<String, Object>> getFloatMap() {
        return floats;
    }

    public Map<String, Map<String, Object>> getBooleanMap() {
        return booleans;
    }

    public Map<String, Object> getSetMap() {
        return sets;
    }

    /**
     * The map of name in maps, created on first use.
     */
    static Map<String, Object> of(Map<String, Map<String, Object>> maps, String name) {
        Map<String, Object> map = maps.get(name);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            maps.put(name, map);
        }
        return map;
    }
}

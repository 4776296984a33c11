package com.dalritia.binaryprefs;

import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Loads the values of the file into the typed stores. LazyDelta loads on the first access,
 * EagerDelta when it is built; both load again when the file changed.
 */
public abstract class PreferencesDelta {

    private final PreferencesCache cache;
    private final LongStore longStore;
    private final BooleanStore booleanStore;
    private final FloatStore floatStore;
    private final PreferencesStorage storage;
    private final OptimusLock lock;
    private boolean loaded = false;

    protected PreferencesDelta(PreferencesCache cache, LongStore longStore, BooleanStore booleanStore,
                               FloatStore floatStore, PreferencesStorage storage, OptimusLock lock) {
        this.cache = cache;
        this.longStore = longStore;
        this.booleanStore = booleanStore;
        this.floatStore = floatStore;
        this.storage = storage;
        this.lock = lock;
    }

    /**
     * Loads the file when it changed since the last load and returns the keys whose value
     * changed; the first load reports none. A file that can not be read leaves the values as
     * they are until it changes again.
     */
    public Set<String> refresh() {
        if (cache.isCurrent()) {
            return Collections.emptySet();
        }
        lock.writeLock().lock();
        try {
            if (cache.isCurrent()) {
                return Collections.emptySet();
            }
            long stamp = cache.currentStamp();
            byte[] content = storage.raw();
            long hash = longStore.hash(content);
            if (loaded && hash == longStore.getContentHash()) {
                cache.setLoadedStamp(stamp);
                return Collections.emptySet();
            }
            Map<String, Object> values;
            try {
                values = storage.decode(content);
            } catch (IOException e) {
                Log.e("PreferencesDelta", "Unable to read " + storage.getFile(), e);
                cache.setLoadedStamp(stamp);
                return Collections.emptySet();
            }
            Map<String, Object> before = getAll();
            cache.clear();
            longStore.clear();
            booleanStore.clear();
            floatStore.clear();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
            longStore.setContentHash(hash);
            cache.setLoadedStamp(stamp);
            if (!loaded) {
                loaded = true;
                return Collections.emptySet();
            }
            Set<String> changed = new HashSet<>();
            Set<String> keys = new HashSet<>(before.keySet());
            keys.addAll(values.keySet());
            for (String key : keys) {
                if (!Objects.equals(before.get(key), values.get(key))) {
                    changed.add(key);
                }
            }
            return changed;
        } catch (IOException e) {
            Log.e("PreferencesDelta", "Unable to read " + storage.getFile(), e);
            return Collections.emptySet();
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void put(String key, Object value) {
        if (cache.accepts(value)) {
            cache.put(key, value);
        } else if (longStore.accepts(value)) {
            longStore.put(key, value);
        } else if (booleanStore.accepts(value)) {
            booleanStore.put(key, value);
        } else if (floatStore.accepts(value)) {
            floatStore.put(key, value);
        }
    }

    /**
     * The value of key in whichever store holds it, or null.
     */
    public Object get(String key) {
        Object value = cache.get(key);
        if (value == null) {
            value = longStore.get(key);
        }
        if (value == null) {
            value = booleanStore.get(key);
        }
        if (value == null) {
            value = floatStore.get(key);
        }
        return value;
    }

    public Map<String, Object> getAll() {
        Map<String, Object> all = cache.getAll();
        all.putAll(longStore.getAll());
        all.putAll(booleanStore.getAll());
        all.putAll(floatStore.getAll());
        return all;
    }
}

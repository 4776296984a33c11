package com.dalritia.binaryprefs;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the listeners of a name in the set map and calls them on the main thread: at once when
 * the change is made there, otherwise posted to it.
 */
public class PlainDiff implements PreferencesDiff {

    private final Set<SharedPreferences.OnSharedPreferenceChangeListener> listeners;
    private final Handler handler;

    public PlainDiff(String name, Map<String, Object> listenerSets) {
        this(name, listenerSets, Looper.getMainLooper());
    }

    @SuppressWarnings("unchecked")
    PlainDiff(String name, Map<String, Object> listenerSets, Looper looper) {
        Object set = listenerSets.get(name);
        if (set == null) {
            set = new CopyOnWriteArraySet<SharedPreferences.OnSharedPreferenceChangeListener>();
            listenerSets.put(name, set);
        }
        listeners = (Set<SharedPreferences.OnSharedPreferenceChangeListener>) set;
        handler = new Handler(looper);
    }

    @Override
    public void register(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregister(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void dispatch(final SharedPreferences preferences, final Set<String> keys) {
        if (keys.isEmpty() || listeners.isEmpty()) {
            return;
        }
        Runnable notify = () -> {
            for (String key : keys) {
                for (SharedPreferences.OnSharedPreferenceChangeListener listener : listeners) {
                    listener.onSharedPreferenceChanged(preferences, key);
                }
            }
        };
        if (Looper.myLooper() == handler.getLooper()) {
            notify.run();
        } else {
            handler.post(notify);
        }
    }
}

package com.dalritia.binaryprefs;

import android.content.Context;
import android.os.Looper;

import com.dalritia.binaryprefs.exception.PreferencesInitializationException;

import java.io.File;
import java.util.Map;

import com.dalritia.binaryprefs.Preferences;

/**
 * The setters c and d return this, so they can be chained before a(). The maps b to g, lock holder
 * i and registry j are created once per builder, and every instance it builds shares them.
 */
public final class BinaryPreferencesBuilder {

    public final Context h;
    public final PreferenceMapsProvider a = new PreferenceMapsProvider();

    public final Map b = a.getStringMap();
    public final Map c = a.getIntMap();
    public final Map d = a.getLongMap();
    public final Map e = a.getFloatMap();
    public final Map f = a.getBooleanMap();
    public final Map g = a.getSetMap();

    public final LockHolder i = new LockHolder();
    public final ListenerRegistry j = new ListenerRegistry();

    public String l = "default";
    public File k;
    public boolean m = false;
    public boolean n = false;
    public MemoryCacheMode o = MemoryCacheMode.LAZY;

    public KeyEncryptor p = KeyEncryptor.DEFAULT;
    public ValueEncryptor q = ValueEncryptor.DEFAULT;
    public HashAlgorithm r = HashAlgorithm.DEFAULT;

    /**
     * Construct an instance
     */
    public BinaryPreferencesBuilder(Context context) {
        this.h = context;
        // By default, files go in the app's internal files directory under the name in l, which
        // starts as "default".
        this.k = context.getFilesDir();
    }

    public enum MemoryCacheMode {
        LAZY, EAGER
    }

    /**
     * Build the preferences, register them and return them
     *
     * @return new preferences object
     */
    public Preferences a() {
        // n starts false, so building off the main looper throws unless n is changed. The check
        // runs before any store is created.
        if (!n && Looper.myLooper() != Looper.getMainLooper()) {
            throw new PreferencesInitializationException("Preferences should be instantiated in the main thread.");
        }

        final PreferencesInstance sharedPreferences = b();
        // Only a() registers the instance with j. An instance obtained by calling b() directly is
        // not registered.
        j.register(sharedPreferences);
        return sharedPreferences;
    }

    /**
     * Each call creates a new FileStore, caches and stores, but reuses the builder's shared maps
     * and lock holder i.
     */
    public final PreferencesInstance b() {

        final FileStore store = new FileStore(l, k);
        final ImmutableCache immutableCache = new ImmutableCache(store);
        final PreferencesCache cache = new PreferencesCache(l, store, b, c);

        final PreferencesStorage storage = new PreferencesStorage(immutableCache, cache, p, q);
        final BooleanStore booleanStore = new BooleanStore(l, f);
        final FloatStore floatStore = new FloatStore(l, e);
        final LongStore longStore = new LongStore(l, r, d);
        final OptimusLock optimusLock = new OptimusLock(i);

        // m, set through d(), chooses EncryptedDiff, which uses value encryptor q and the file
        // store. Otherwise PlainDiff gets only the name and set map.
        final PreferencesDiff diff = m
                ? new EncryptedDiff(h, l, booleanStore, floatStore, optimusLock, longStore, q, store, g)
                : new PlainDiff(l, g);

        // o starts as LAZY and selects LazyDelta. EAGER selects EagerDelta with the same
        // collaborators.
        final PreferencesDelta delta = o == MemoryCacheMode.LAZY ? new LazyDelta(cache, longStore, booleanStore, floatStore, storage, optimusLock)
                : new EagerDelta(cache, longStore, booleanStore, floatStore, storage, optimusLock);

        return new PreferencesInstance(storage, diff, booleanStore, floatStore, longStore, optimusLock, cache, delta);
    }

    public BinaryPreferencesBuilder c(String name) {
        this.l = name;
        return this;
    }

    public BinaryPreferencesBuilder d(boolean encryptionEnabled) {
        this.m = encryptionEnabled;
        return this;
    }

}

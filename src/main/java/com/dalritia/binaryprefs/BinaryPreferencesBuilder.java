package com.dalritia.binaryprefs;

import android.content.Context;
import android.os.Looper;

import com.dalritia.binaryprefs.exception.PreferencesInitializationException;

import java.io.File;
import java.util.Map;

import com.dalritia.binaryprefs.Preferences;

/**
 * The setters name and encryption return this, so they can be chained before build(). The maps
 * strings to sets, the lock holder and the listener registry are created once per builder, and
 * every instance it builds shares them.
 */
public final class BinaryPreferencesBuilder {

    public final Context context;
    public final PreferenceMapsProvider mapsProvider = new PreferenceMapsProvider();

    public final Map strings = mapsProvider.getStringMap();
    public final Map ints = mapsProvider.getIntMap();
    public final Map longs = mapsProvider.getLongMap();
    public final Map floats = mapsProvider.getFloatMap();
    public final Map booleans = mapsProvider.getBooleanMap();
    public final Map sets = mapsProvider.getSetMap();

    public final LockHolder lockHolder = new LockHolder();
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public String name = "default";
    public File baseDir;
    public boolean encryptionEnabled = false;
    public boolean allowBuildOffMainThread = false;
    public MemoryCacheMode memoryCacheMode = MemoryCacheMode.LAZY;

    public KeyEncryptor keyEncryptor = KeyEncryptor.DEFAULT;
    public ValueEncryptor valueEncryptor = ValueEncryptor.DEFAULT;
    public HashAlgorithm hashAlgorithm = HashAlgorithm.DEFAULT;

    /**
     * Construct an instance
     */
    public BinaryPreferencesBuilder(Context context) {
        this.context = context;
        // By default, files go in the app's internal files directory under the name in name, which
        // starts as "default".
        this.baseDir = context.getFilesDir();
    }

    public enum MemoryCacheMode {
        LAZY, EAGER
    }

    /**
     * Build the preferences, register them and return them
     *
     * @return new preferences object
     */
    public Preferences build() {
        // allowBuildOffMainThread starts false, so building off the main looper throws unless it is
        // changed. The check runs before any store is created.
        if (!allowBuildOffMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            throw new PreferencesInitializationException("Preferences should be instantiated in the main thread.");
        }

        final PreferencesInstance sharedPreferences = createInstance();
        // Only build() registers the instance with listenerRegistry. An instance obtained by
        // calling createInstance() directly is not registered.
        listenerRegistry.register(sharedPreferences);
        return sharedPreferences;
    }

    /**
     * Each call creates a new FileStore, caches and stores, but reuses the builder's shared maps
     * and lock holder.
     */
    public final PreferencesInstance createInstance() {

        final FileStore store = new FileStore(name, baseDir);
        final ImmutableCache immutableCache = new ImmutableCache(store);
        final PreferencesCache cache = new PreferencesCache(name, store, strings, ints);

        final PreferencesStorage storage = new PreferencesStorage(immutableCache, cache, keyEncryptor, valueEncryptor);
        final BooleanStore booleanStore = new BooleanStore(name, booleans);
        final FloatStore floatStore = new FloatStore(name, floats);
        final LongStore longStore = new LongStore(name, hashAlgorithm, longs);
        final OptimusLock optimusLock = new OptimusLock(lockHolder);

        // encryptionEnabled, set through encryption(), chooses EncryptedDiff, which uses the value
        // encryptor and the file store. Otherwise PlainDiff gets only the name and set map.
        final PreferencesDiff diff = encryptionEnabled
                ? new EncryptedDiff(context, name, booleanStore, floatStore, optimusLock, longStore, valueEncryptor, store, sets)
                : new PlainDiff(name, sets);

        // memoryCacheMode starts as LAZY and selects LazyDelta. EAGER selects EagerDelta with the
        // same collaborators.
        final PreferencesDelta delta = memoryCacheMode == MemoryCacheMode.LAZY ? new LazyDelta(cache, longStore, booleanStore, floatStore, storage, optimusLock)
                : new EagerDelta(cache, longStore, booleanStore, floatStore, storage, optimusLock);

        return new PreferencesInstance(storage, diff, booleanStore, floatStore, longStore, optimusLock, cache, delta);
    }

    public BinaryPreferencesBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BinaryPreferencesBuilder encryption(boolean encryptionEnabled) {
        this.encryptionEnabled = encryptionEnabled;
        return this;
    }

}

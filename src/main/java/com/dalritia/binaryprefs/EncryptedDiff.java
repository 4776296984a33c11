package com.dalritia.binaryprefs;

import android.content.Context;

import java.util.Map;

/**
 * The diff used when encryption is on (the value encryptor is applied by PreferencesStorage).
 * Listeners are called on the context's main looper. The stores, lock, encryptor and file store
 * are taken as the builder passes them; dispatching needs none of them.
 */
public final class EncryptedDiff extends PlainDiff {

    public EncryptedDiff(Context context, String name, BooleanStore booleanStore, FloatStore floatStore,
                         OptimusLock lock, LongStore longStore, ValueEncryptor valueEncryptor, FileStore store,
                         Map<String, Object> listenerSets) {
        super(name, listenerSets, context.getMainLooper());
    }
}

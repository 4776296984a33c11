package com.dalritia.binaryprefs;

import java.io.IOException;

/**
 * The raw content of the file as last read. It is read again only when the file's stamp changed
 * or after invalidate().
 */
public final class ImmutableCache {

    private final FileStore store;
    private long stamp = -1;
    private byte[] content = new byte[0];

    public ImmutableCache(FileStore store) {
        this.store = store;
    }

    public FileStore getStore() {
        return store;
    }

    public synchronized byte[] get() throws IOException {
        // The stamp is taken before reading, so a write in between only causes one more read.
        long current = store.stamp();
        if (current != stamp) {
            content = store.read();
            stamp = current;
        }
        return content;
    }

    public synchronized void invalidate() {
        stamp = -1;
    }
}

package com.dalritia.binaryprefs;

import java.util.Map;

/**
 * The long and double values of one preferences name, and the hash of the file content they were
 * loaded from.
 */
public final class LongStore extends ValueStore {

    private final HashAlgorithm hashAlgorithm;
    private long contentHash = -1;

    public LongStore(String name, HashAlgorithm hashAlgorithm, Map<String, Map<String, Object>> longs) {
        super(name, longs);
        this.hashAlgorithm = hashAlgorithm;
    }

    @Override
    boolean accepts(Object value) {
        return value instanceof Long || value instanceof Double;
    }

    public long hash(byte[] content) {
        return hashAlgorithm.hash(content);
    }

    public long getContentHash() {
        return contentHash;
    }

    public void setContentHash(long contentHash) {
        this.contentHash = contentHash;
    }
}

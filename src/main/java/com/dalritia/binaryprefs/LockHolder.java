package com.dalritia.binaryprefs;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The read-write lock that every instance of one builder shares.
 */
public final class LockHolder {

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public ReentrantReadWriteLock getLock() {
        return lock;
    }
}

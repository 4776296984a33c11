package com.dalritia.binaryprefs;

import java.util.concurrent.locks.Lock;

/**
 * Guards the in-memory values: reads share the read lock, loading takes the write lock.
 */
public final class OptimusLock {

    private final LockHolder holder;

    public OptimusLock(LockHolder holder) {
        this.holder = holder;
    }

    public Lock readLock() {
        return holder.getLock().readLock();
    }

    public Lock writeLock() {
        return holder.getLock().writeLock();
    }
}

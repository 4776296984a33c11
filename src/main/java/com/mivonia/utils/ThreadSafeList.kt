/*
 * Wraps a private mutable list so that each read or change runs inside the given coroutine Mutex,
 * one caller at a time. Because the mutex comes from outside, lists or other code sharing it are
 * serialized together.
 */
package com.mivonia.utils

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ThreadSafeList <E>(private val lockMutex: Mutex) {
    /**
     * Only touched inside withLock.
     */
    private val list: MutableList<E> = mutableListOf()

    suspend fun add(index: Int, element: E) = lockMutex.withLock { list.add(index, element) }

    suspend fun add(element: E) = lockMutex.withLock { list.add(element) }

    suspend fun addAll(index: Int, elements: Collection<E>) = lockMutex.withLock { list.addAll(index, elements) }

    suspend fun addAll(elements: Collection<E>) = lockMutex.withLock { list.addAll(elements) }

    /**
     * Check and add happen under one lock, so no other coroutine can add the same element in
     * between; returns true when added and false when already present.
     */
    suspend fun addIfNotContains(element: E) = lockMutex.withLock {
        if(!list.contains(element))
            list.add(element)
        else false
    }

    suspend fun clear() = lockMutex.withLock { list.clear() }

    suspend fun contains(element: E) = lockMutex.withLock { list.contains(element) }

    suspend fun containsAll(elements: Collection<E>) = lockMutex.withLock { list.containsAll(elements) }

    /**
     * Builds a new list while locked, so the caller gets a snapshot that later changes do not
     * affect.
     */
    suspend fun filter(predicate: (E) -> Boolean) = lockMutex.withLock { list.filter(predicate) }

    suspend fun <R> filterIsInstance(c: Class<R>) = lockMutex.withLock {  list.filterIsInstance(c) }

    suspend fun find(predicate: (E) -> Boolean) = lockMutex.withLock { list.find(predicate) }

    /**
     * Holds the lock for the whole loop, even while the action suspends; the action must not call
     * this list or anything locking the same mutex, because Mutex is not reentrant and that call
     * would suspend forever.
     */
    suspend fun forEach(action: suspend (E) -> Unit) = lockMutex.withLock { list.forEach { action(it) } }

    /**
     * An out-of-range index throws IndexOutOfBoundsException; withLock still releases the lock.
     */
    suspend fun get(index: Int): E = lockMutex.withLock { list[index] }

    suspend fun indexOf(element: E) = lockMutex.withLock { list.indexOf(element) }

    suspend fun isEmpty() = lockMutex.withLock { list.isEmpty() }

    suspend fun isNotEmpty() = lockMutex.withLock { list.isNotEmpty() }

    suspend fun iterator(): Iterator<E> = lockMutex.withLock { list.iterator() }

    suspend fun lastIndexOf(element: E) = lockMutex.withLock { list.lastIndexOf(element) }

    suspend fun listIterator() = lockMutex.withLock { list.listIterator() }

    suspend fun listIterator(index: Int) = lockMutex.withLock { list.listIterator(index) }

    suspend fun <R> map(transform: (E) -> R) = lockMutex.withLock { list.map(transform) }

    suspend fun remove(element: E) = lockMutex.withLock { list.remove(element) }

    suspend fun removeAll(elements: Collection<E>) = lockMutex.withLock { list.removeAll(elements) }

    suspend fun removeAt(index: Int) = lockMutex.withLock { list.removeAt(index) }

    suspend fun retainAll(elements: Collection<E>) = lockMutex.withLock { list.retainAll(elements) }

    suspend fun set(index: Int, element: E) = lockMutex.withLock { list.set(index, element) }

    suspend fun size() = lockMutex.withLock { list.size }

    /**
     * Stable sort where null keys come first, so keys 3, null, 1 order as null, 1, 3.
     */
    suspend fun <R : Comparable<R>> sortBy(selector: (E) -> R?) = lockMutex.withLock {
        list.sortBy(selector)
    }

    suspend fun subList(fromIndex: Int, toIndex: Int) = lockMutex.withLock { list.subList(fromIndex, toIndex) }

    suspend fun toList(): List<E> = lockMutex.withLock { list.toList() }
}

/*
 * Passes ClearCacheCompletedNotifier to the cache's observable, so its listeners receive
 * CACHE_CLEAR_COMPLETED.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

class ClearCacheNotifier(private val cache: CacheImpl): () -> Unit {
    override fun invoke() {
        return cache.observable.notifyObservers { ClearCacheCompletedNotifier(it) }
    }
}

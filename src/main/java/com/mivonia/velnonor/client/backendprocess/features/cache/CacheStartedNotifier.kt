/*
 * Reports CACHE_STARTED to a single Cache.Listener, for use as a per-observer callback in
 * notifyObservers.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.state.CacheState

internal object CacheStartedNotifier : (Cache.Listener) -> Unit {
    override fun invoke(observer: Cache.Listener) = observer.onCacheStateChanged(CacheState.CACHE_STARTED)
}

/*
 * Forwards cache lifecycle changes into the backend app state. Once start registers it as a Cache
 * listener, every state except CACHE_INITIALIZED is written through the app state handler, and
 * stop unregisters it. It also passes network connectivity changes on to the cache.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.state

import com.mivonia.velnonor.client.backendprocess.features.cache.Cache
import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler
import info.velnonor.log.Label
import info.velnonor.log.i
import javax.inject.Inject

class CacheStateWatcher @Inject constructor(
    private val backendAppStateHandler: BackendAppStateHandler,
    private val cache: Cache
) : Cache.Listener {

    override fun onCacheStateChanged(cacheState: CacheState) {
        // Initialization is only logged and is never written to the app state.
        if (cacheState == CacheState.CACHE_INITIALIZED) {
            i(Label.CACHE) { "Cache initialized!" }
        } else {
            backendAppStateHandler.onStateChange {
                it.cacheState = cacheState
            }
        }
    }

    fun start() {
        cache.addObserver(this)
    }

    fun stop() {
        cache.removeObserver(this)
    }

    fun setNetworkState(isConnected: Boolean) {
        cache.changeNetworkState(isConnected)
    }
}

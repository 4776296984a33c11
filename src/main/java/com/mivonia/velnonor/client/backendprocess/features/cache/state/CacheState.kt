/*
 * Lifecycle stages reported to Cache listeners, covering caching runs and cache clearing.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.state

enum class CacheState {
    CACHE_INITIALIZED,
    CACHE_STARTED,
    CACHE_COMPLETED,
    CACHE_CLEAR_STARTED,
    CACHE_CLEAR_COMPLETED
}

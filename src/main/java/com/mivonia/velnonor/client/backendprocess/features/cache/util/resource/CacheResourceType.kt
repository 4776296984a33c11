package com.mivonia.velnonor.client.backendprocess.features.cache.util.resource

/**
 * Caching policy of a resource, one for each list of ResourcesToCache.
 */
enum class CacheResourceType {
    ALWAYS_RECHECK,
    CACHE_ONCE,
    RELOAD_CONTENT_IF_CHANGED
}

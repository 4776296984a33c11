/*
 * Builds a predicate that selects the cache resources whose url exactly equals the captured
 * resource's url.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResource

class FilterOutResourceMatch(private val resource: CacheResource): (CacheResource) -> Boolean {
    override fun invoke(cacheResource: CacheResource): Boolean {
        return cacheResource.url == resource.url
    }
}

/*
 * Builds a predicate that selects the cache requests whose url exactly equals the given resource's
 * url.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRequest
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResource

class FilterOutRequestMatch(private val resource: CacheResource): (CacheRequest) -> Boolean {
    override fun invoke(request: CacheRequest): Boolean {
        // This is plain, case-sensitive String equality.
        return request.url == resource.url
    }
}

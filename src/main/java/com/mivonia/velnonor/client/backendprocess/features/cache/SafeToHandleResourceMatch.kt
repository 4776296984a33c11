/*
 * Builds a predicate that matches cache resources whose url exactly equals the given url string.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResource

class SafeToHandleResourceMatch (private val resourceUrl: String): (CacheResource) -> Boolean {
    override fun invoke(cacheResource: CacheResource): Boolean {
        return cacheResource.url == resourceUrl
    }
}

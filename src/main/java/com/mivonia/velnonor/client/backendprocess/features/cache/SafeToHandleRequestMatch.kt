/*
 * Builds a predicate that matches cache requests whose url exactly equals the given url string.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRequest

class SafeToHandleRequestMatch (private val resourceUrl: String): (CacheRequest) -> Boolean {
    override fun invoke(cacheRequest: CacheRequest): Boolean {
        return cacheRequest.url == resourceUrl
    }
}

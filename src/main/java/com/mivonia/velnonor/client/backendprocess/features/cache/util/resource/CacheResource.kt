package com.mivonia.velnonor.client.backendprocess.features.cache.util.resource

import com.mivonia.velnonor.client.backendprocess.features.cache.extensions.hash
import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRequest
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateStrategy
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateThreshold

/**
 * One resource to cache: its cache URL and policy. The rotate rules are set later by
 * Cache.processRotateRules, and isHandled is set once its caching has run. Equality is identity,
 * so the same instance is found again in the lists of resources being handled.
 */
class CacheResource(
    val url: String,
    type: CacheResourceType,
    var rotateStrategy: RotateStrategy = RotateStrategy.LRU,
    var rotateThreshold: RotateThreshold = RotateThreshold.ABOVE_HIGH_WATERMARK
) {
    val resourceType: CacheResourceType = type

    /**
     * Same hash as the file name and database key of the cached response.
     */
    val hash: String by lazy { url.hash() }

    @Volatile
    var isHandled: Boolean = false

    fun toCacheRequest(): CacheRequest = CacheRequest(
        url = url,
        headers = emptyMap(),
        rotateStrategy = rotateStrategy,
        rotateThreshold = rotateThreshold
    )

    override fun toString(): String = "CacheResource(url=$url, type=$resourceType)"
}

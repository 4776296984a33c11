package com.mivonia.velnonor.client.backendprocess.features.cache.util

import com.mivonia.velnonor.client.backendprocess.features.cache.extensions.hash
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateStrategy
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateThreshold

/**
 * url and the redirect and retry counters are mutable, and equals/hashCode use them, so changing
 * one after the request is stored as a map key or set entry breaks lookups.
 */
data class CacheRequest(
    var url: String,
    val headers: Map<String, String>,
    /**
     * Cache: load from cache only!
     */
    val cachedOnly: Boolean = false,
    /**
     * Response is fetched by the WebView, not the Application.
     */
    val isFetchedByWebView: Boolean = false,
    /**
     * Content rotate strategy.
     */
    val rotateStrategy: RotateStrategy = RotateStrategy.LRU,
    /**
     * Content rotate threshold.
     */
    val rotateThreshold: RotateThreshold = RotateThreshold.ABOVE_HIGH_WATERMARK,

    var numberOfRedirects: Int = 0,
    var numberOfRetries: Int = 0
) {
    /**
     * Hash of the current url, the key of the cached file and database row.
     */
    val hash: String get() = url.hash()

    /**
     * Copy of this request that loads from cache only; the redirect and retry counters start again at 0.
     */
    fun toCachedOnlyCacheRequest(): CacheRequest = CacheRequest(url, headers, true, isFetchedByWebView, rotateStrategy, rotateThreshold)
}

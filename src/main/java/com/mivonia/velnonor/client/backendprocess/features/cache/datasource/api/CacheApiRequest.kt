/*
 * Input for a resource check: the target URL and optional extra request headers.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api

data class CacheApiRequest(
    val url: String,
    val headers: Map<String, String>? = null,
)

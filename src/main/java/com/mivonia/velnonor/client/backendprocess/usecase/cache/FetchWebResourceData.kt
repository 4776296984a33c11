/*
 * URL and headers that FetchWebResourceUseCase forwards into its CacheRequest.
 */
package com.mivonia.velnonor.client.backendprocess.usecase.cache

data class FetchWebResourceData(
    val url: String,
    val requestHeaders: Map<String, String>
)

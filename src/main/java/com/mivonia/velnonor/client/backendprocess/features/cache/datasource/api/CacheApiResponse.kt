/*
 * Status code, headers and optional body stream produced by a resource check.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api

import okhttp3.Headers
import java.io.InputStream

data class CacheApiResponse(
    val statusCode: Int,
    val headers: Headers,
    val responseStream: InputStream?,
)

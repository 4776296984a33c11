/*
 * Describes one cache hit: status code, path of the cached file, the stored OkHttp headers and a
 * modified flag, and turns it into WebResourceResponseData.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.util

import com.mivonia.velnonor.client.clientprocess.common.cache.WebResourceResponseData

import info.velnonor.utils.extensions.empty

import okhttp3.Headers

data class CacheResponse(
    val statusCode: Int = 200,
    val cachedFilePath: String = String.empty,
    val cachedHeaders: Headers,
    val isModified: Boolean = false
) {
    /**
     * Headers are iterated as name/value pairs into a map, so a repeated header name keeps only
     * its last value.
     */
    fun toWebResourceResponseData() = WebResourceResponseData(statusCode, cachedHeaders.toMap(), cachedFilePath)
}

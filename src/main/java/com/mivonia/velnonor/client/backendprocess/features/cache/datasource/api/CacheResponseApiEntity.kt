/*
 * Flattens a Retrofit response into a CacheApiResponse, keeping the requested URL alongside it.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api

import okhttp3.ResponseBody
import retrofit2.Response

data class CacheResponseApiEntity(
    val url: String,
    val response: Response<ResponseBody>,
) {
    /**
     * Retrofit gives a null body for non-2xx responses, so the stream is null for those.
     */
    fun toCacheApiResponse(): CacheApiResponse =
        response.let { result ->
            CacheApiResponse(
                statusCode = result.code(),
                headers = result.headers(),
                responseStream = result.body()?.byteStream(),
            )
        }
}

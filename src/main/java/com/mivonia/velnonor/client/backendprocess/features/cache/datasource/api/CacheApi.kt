/*
 * Retrofit service declaring a GET to a caller-supplied full URL with arbitrary headers, returning
 * the raw response body.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

interface CacheApi {
    @GET
    @JvmSuppressWildcards
    fun checkResource(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>

}

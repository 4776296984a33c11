/*
 * Retrofit calls that fetch a server's time as a raw body, either from a fixed path or from any
 * full URL passed in.
 */
package info.velnonor.sync.api

import info.velnonor.network_core.networking.response.NetworkResponse
import retrofit2.http.GET
import okhttp3.ResponseBody
import retrofit2.http.Url

interface TimeSyncApi {
    @GET("/public-api/device/getServerTime")
    suspend fun getServerTime(): NetworkResponse<ResponseBody, Error>

    @GET
    suspend fun getServerTimeFromUrl(
        @Url url: String
    ): NetworkResponse<ResponseBody, Error>
}

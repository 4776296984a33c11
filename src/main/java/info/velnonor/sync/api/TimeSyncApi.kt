package info.velnonor.sync.api

import info.velnonor.network_core.networking.response.NetworkResponse
import retrofit2.http.GET as HttpMethod
import okhttp3.ResponseBody as ResponseBody2
import retrofit2.http.Url

interface TimeSyncApi {
    @HttpMethod("/public-api/device/getServerTime")
    suspend fun getServerTime(): NetworkResponse<ResponseBody2, Error>

    @HttpMethod
    suspend fun getServerTimeFromUrl(
        @Url url: String
    ): NetworkResponse<ResponseBody2, Error>
}

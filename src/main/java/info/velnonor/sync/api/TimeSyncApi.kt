package info.velnonor.sync.api

import info.velnonor.network_core.networking.response.NetworkResponse
import unnamed.HttpMethod
import unnamed.ResponseBody2
import unnamed.Url

interface TimeSyncApi {
    @HttpMethod("getServerTime")
    suspend fun getServerTime(): NetworkResponse<ResponseBody2, Error>

    @HttpMethod
    suspend fun getServerTimeFromUrl(
        @Url url: String
    ): NetworkResponse<ResponseBody2, Error>
}

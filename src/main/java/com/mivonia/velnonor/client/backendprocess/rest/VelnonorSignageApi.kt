/*
 * Declares the Retrofit HTTP endpoints the signage client calls on its backend, as suspend
 * functions for use from coroutines. Each method takes the User-Agent as an explicit header
 * argument and wraps its result in NetworkResponse, so callers handle success and failure as
 * values rather than exceptions thrown by the call. Fixed paths start with a slash, so Retrofit
 * resolves them against the host root of the base URL, while the @Url methods take a full address
 * that overrides the base URL entirely. The decorator in the same package is the only caller
 * shown, and it fills in the User-Agent.
 */
package com.mivonia.velnonor.client.backendprocess.rest

import com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload.StatisticsUploadRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.AudienceRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.BrightnessRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.InstallByRuleRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.InstallRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.PreviewRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.SyncDeviceInfoRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.VolumeRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.RegisterRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.HelloServerResponse
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.InstallByRuleResponseBody
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.InstallResponse
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.register.RegisterResponseDto

import info.velnonor.network_core.networking.response.NetworkResponse

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface VelnonorSignageApi {
    /**
     * Returns the raw body untyped, so whoever calls it must parse the time value from the
     * response text itself.
     */
    @GET("/public-api/device/getServerTime")
    suspend fun getServerTime(
        @Header("User-Agent") userAgent: String,
    ): NetworkResponse<ResponseBody, Error>

    /**
     * Install and installDeviceByRule are the only endpoints here besides register and helloServer
     * that decode into typed DTOs; the rest hand back ResponseBody.
     */
    @POST("/public-api/device/install")
    suspend fun install(
        @Header("User-Agent") userAgent: String,
        @Body installRequest: InstallRequestBody,
    ): NetworkResponse<InstallResponse, Error>

    @POST("/public-api/device/installDeviceByRule")
    suspend fun installDeviceByRule(
        @Header("User-Agent") userAgent: String,
        @Body installByRuleRequestBody: InstallByRuleRequestBody,
    ): NetworkResponse<InstallByRuleResponseBody, Error>

    @POST("/public-api/device/brightness")
    suspend fun brightness(
        @Header("User-Agent") userAgent: String,
        @Body brightnessRequest: BrightnessRequestBody,
    ): NetworkResponse<ResponseBody, Error>

    @POST("/public-api/device/volume")
    suspend fun volume(
        @Header("User-Agent") userAgent: String,
        @Body volumeRequestBody: VolumeRequestBody,
    ): NetworkResponse<ResponseBody, Error>

    @GET
    suspend fun downloadFile(
        @Header("User-Agent") userAgent: String,
        @Url url: String,
    ): NetworkResponse<ResponseBody, Error>

    @POST("/public-api/device/uploadPreview")
    suspend fun uploadPreview(
        @Header("User-Agent") userAgent: String,
        @Body previewRequest: PreviewRequestBody,
    ): NetworkResponse<ResponseBody, Error>

    @Multipart
    @POST("/public-api/v2/device/uploadPreview")
    suspend fun uploadPreviewV2(
        @Header("User-Agent") userAgent: String,
        @Query("deviceId") deviceId: String,
        @Query("highRes") highRes: Boolean,
        @Part image: MultipartBody.Part,
    ): NetworkResponse<ResponseBody, Error>

    /**
     * Takes a full URL, so the update server can differ from the base URL given to createApi.
     */
    @GET
    suspend fun getUpdateVersion(
        @Header("User-Agent") userAgent: String,
        @Url url: String,
    ): NetworkResponse<ResponseBody, Error>

    @Streaming
    @GET
    suspend fun downloadUpdate(
        @Header("User-Agent") userAgent: String,
        @Url url: String,
    ): NetworkResponse<ResponseBody, Error>

    /**
     * The relative path carries a fixed query parameter alongside the two path segments, so every
     * log upload is sent with zipped=true whatever the part contains.
     */
    @Multipart
    @POST("/public-api/device/uploadLog/{deviceId}/{subscriptionId}?zipped=true")
    suspend fun log(
        @Header("User-Agent") userAgent: String,
        @Path("deviceId") deviceId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Part log: MultipartBody.Part,
    ): NetworkResponse<ResponseBody, Error>

    @POST("/public-api/audienceStat/insert")
    @Headers("okhttp-read-timeout:120000")
    suspend fun insertAudience(
        @Header("User-Agent") userAgent: String,
        @Body audienceRequest: AudienceRequestBody,
    ): NetworkResponse<ResponseBody, Error>

    @POST("/public-api/device/register")
    suspend fun register(
        @Header("User-Agent") userAgent: String,
        @Body registerRequest: RegisterRequestBody,
    ): NetworkResponse<RegisterResponseDto, Error>

    @GET("/public-api/device/helloServer")
    suspend fun helloServer(
        @Header("User-Agent") userAgent: String,
    ): NetworkResponse<HelloServerResponse, Error>

    /**
     * This is the only endpoint under /api rather than /public-api and the only one taking an
     * Authorization header, which the caller must supply fully formed.
     */
    @POST("/api/display/device/deviceInfo/sync")
    suspend fun syncDeviceInfo(
        @Header("User-Agent") userAgent: String,
        @Header("Authorization") authorization: String,
        @Body syncDeviceInfoRequestBody: SyncDeviceInfoRequestBody,
    ): NetworkResponse<ResponseBody, Error>

    /**
     * Like insertAudience, it sends the same static read-timeout header, and deviceId goes in the
     * query string while the statistics travel as the JSON body.
     */
    @POST("/public-api/device/insertMetrics")
    @Headers("okhttp-read-timeout:120000")
    suspend fun metrics(
        @Header("User-Agent") userAgent: String,
        @Query("deviceId") deviceId: String,
        @Body statisticsUploadRequestBody: StatisticsUploadRequestBody,
    ): NetworkResponse<ResponseBody, Error>

    /**
     * The webhook target is any caller-supplied URL, fetched with GET and no body.
     */
    @GET
    suspend fun callWebhook(
        @Header("User-Agent") userAgent: String,
        @Url url: String,
    ): NetworkResponse<ResponseBody, Error>
}

package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request.LedColorRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request.RebootRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request.SecurityPasswordRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request.SetValueRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.DeviceInfoResponseBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.GetValueResponseBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.QbicErrorResponseBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.settings.QbicSettingsResponseBody
import info.velnonor.network_core.networking.response.NetworkResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * @suppress
 */
interface QbicApi {
    /**
     * Returns general information for the device
     */
    @GET("v1/info")
    fun getDeviceInformation(): Call<DeviceInfoResponseBody>

    /**
     * Returns the device information with a specific key
     */
    @GET("v1/info/{key}")
    suspend fun getSpecificDeviceInformation(@Path("key") deviceInfoKey: String):
            NetworkResponse<GetValueResponseBody, QbicErrorResponseBody>

    /**
     * Returns the settings
     */
    @GET("v1/settings")
    suspend fun getSettings(): NetworkResponse<QbicSettingsResponseBody, QbicErrorResponseBody>

    /**
     * Reboot the device
     */
    @POST("v1/task/reboot")
    suspend fun reboot(@Body rebootRequestBody: RebootRequestBody): NetworkResponse<ResponseBody, QbicErrorResponseBody>

    /**
     * Sets a password on the device
     */
    @POST("v1/user/password")
    suspend fun setSecurityPassword(@Body securityPasswordRequestBody: SecurityPasswordRequestBody):
            NetworkResponse<ResponseBody, QbicErrorResponseBody>

    /**
     * Removes a stored password
     */
    @DELETE("v1/user/password")
    suspend fun deleteSecurityPassword(): NetworkResponse<ResponseBody, QbicErrorResponseBody>

    /**
     * Sets the volume for music
     * @param volumeRequestBody SetValueRequestBody
     */
    @POST("v1/audio/volume/stream_music")
    suspend fun setVolume(@Body volumeRequestBody: SetValueRequestBody): NetworkResponse<ResponseBody, QbicErrorResponseBody>

    /**
     * Returns the volume for music
     */
    @GET("v1/audio/volume/stream_music")
    suspend fun getVolume(): NetworkResponse<GetValueResponseBody, QbicErrorResponseBody>

    /**
     * Returns log of the device
     */
    @GET("v1/task/log")
    suspend fun getDeviceLog(): NetworkResponse<ResponseBody, QbicErrorResponseBody>

    /**
     * Creates screenshot from the device, by default as JPEG
     */
    @GET("v1/task/screenshot")
    suspend fun createScreenshot(
        @Query("displayId") displayId: Int,
        @Query("type") type: String = "JPEG",
        @Query("quality") quality: Int = 30
        ): NetworkResponse<ResponseBody, QbicErrorResponseBody>

    /**
     * Installs an app or firmware on the device
     * @param taskName String
     * @param filePart MultipartBody.Part
     */
    @Multipart
    @POST("v1/task/{task_name}")
    suspend fun installAppOrFirmware(@Path("task_name") taskName: String, @Part filePart: MultipartBody.Part):
            NetworkResponse<ResponseBody, QbicErrorResponseBody>

    /**
     * Sets the color of a LED
     * @param ledType String
     * @param ledColorRequestBody LedColorRequestBody
     */
    @POST("v1/led/{led_type}")
    suspend fun setLedColor(@Path("led_type") ledType: String,@Body ledColorRequestBody: LedColorRequestBody): NetworkResponse<ResponseBody, QbicErrorResponseBody>

    /**
     * Returns a settings value or a os property value
     * @param type String
     * @param key String
     */
    @GET("v1/{type}/{key}")
    suspend fun getSettingsValueOrOsProperty(
            @Path("type") type: String,
            @Path("key") key: String) : NetworkResponse<GetValueResponseBody, QbicErrorResponseBody>

    /**
     * Set the value of a key in the settings or an os property
     * @param type String
     * @param key String
     * @param setValueRequestBody SetValueRequestBody
     */
    @POST("v1/{type}/{key}")
    suspend fun setSettingValueOrOsProperty(
            @Path("type") type: String,
            @Path("key") key: String,
            @Body setValueRequestBody: SetValueRequestBody
    ) : NetworkResponse<ResponseBody, QbicErrorResponseBody>


    /**
     * Checks if a url is valid
     * @param url String
     *
     * @return NetworkResponse<ResponseBody, QbicErrorResponseBody>
     */
    @GET
    suspend fun checkUrl(@Url url: String): NetworkResponse<ResponseBody, QbicErrorResponseBody>
}

/*
 * Declares the Retrofit endpoints of the Amino device HTTP API under /api/v2: system properties,
 * HDMI-CEC screen state, volume, rotation, app install and info, power, reboot and screenshots.
 * Each call suspends and returns a NetworkResponse holding the raw ResponseBody, so callers parse
 * replies themselves. JSON bodies come from the dto classes and are sent with an explicit
 * Content-Type header.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.amino

import com.mivonia.velnonor.client.backendprocess.deviceapi.amino.dto.ScreenStateRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.amino.dto.SetPropertyRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.amino.dto.SetRotationRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.amino.dto.SetVolumeRequestBody

import info.velnonor.network_core.networking.response.NetworkResponse

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface AminoApi {

    /**
     * The property name goes in the key query parameter, and the reply body is returned unparsed.
     */
    @GET("/api/v2/system/prop")
    suspend fun getProperty(@Query("key") key: String): NetworkResponse<ResponseBody, Error>

    @PUT("/api/v2/system/prop")
    @Headers("Content-Type: application/json")
    suspend fun setProperty(@Body requestBody: SetPropertyRequestBody): NetworkResponse<ResponseBody, Error>

    /**
     * Reads the TV state over HDMI-CEC, and the matching PUT writes it as a power_on flag.
     */
    @GET("/api/v2/device/hdmiCec/tv")
    suspend fun getScreenState(): NetworkResponse<ResponseBody, Error>

    @PUT("/api/v2/device/hdmiCec/tv")
    @Headers("Content-Type: application/json")
    suspend fun setScreenState(@Body requestBody: ScreenStateRequestBody): NetworkResponse<ResponseBody, Error>

    @PUT("/api/v2/system/audio/volume")
    @Headers("Content-Type: application/json")
    suspend fun setVolume(@Body requestBody: SetVolumeRequestBody): NetworkResponse<ResponseBody, Error>

    @GET("/api/v2/system/audio/volume")
    suspend fun getVolume(): NetworkResponse<ResponseBody, Error>

    @PUT("/api/v2/system/rotation/")
    @Headers("Content-Type: application/json")
    suspend fun setRotation(@Body requestBody: SetRotationRequestBody): NetworkResponse<ResponseBody, Error>

    /**
     * Sends the package file as the raw request body with the package-archive media type, with
     * option as a query parameter.
     */
    @POST("/api/v2/system/application/install")
    @Headers("Content-Type: application/vnd.android.package-archive")
    suspend fun installApp(@Query("option") option: String, @Body appFile: RequestBody): NetworkResponse<ResponseBody, Error>

    /**
     * The package name is placed in the URL path.
     */
    @GET("/api/v2/system/application/{app}")
    suspend fun getAppInfo(@Path("app") packageName: String): NetworkResponse<ResponseBody, Error>

    @GET("/api/v2/system/power")
    suspend fun getPowerState(): NetworkResponse<ResponseBody, Error>

    @POST("/api/v2/system/power/standby")
    suspend fun goToSleep(): NetworkResponse<ResponseBody, Error>

    @POST("/api/v2/system/power/activate")
    suspend fun wakeUpFromSleep(): NetworkResponse<ResponseBody, Error>

    @POST("/api/v2/system/reboot")
    suspend fun reboot(): NetworkResponse<ResponseBody, Error>

    /**
     * Capturing a screenshot and downloading its image are separate calls, and the download takes
     * a numeric id.
     */
    @POST("/api/v2/system/screenshot/capture")
    suspend fun createScreenshot(): NetworkResponse<ResponseBody, Error>

    @Streaming
    @GET("/api/v2/system/screenshot/{id}/image")
    suspend fun getScreenshot(@Path("id") id: Int): NetworkResponse<ResponseBody, Error>
}

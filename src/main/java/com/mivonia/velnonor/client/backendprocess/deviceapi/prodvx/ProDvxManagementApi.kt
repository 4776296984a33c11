/*
 * Declares the local management service's endpoints for Retrofit. Each one is a GET whose
 * arguments, token included, go in the query string, and each returns a Call that the controller
 * runs synchronously with execute().
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.prodvx

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ProDvxManagementApi {

    /**
     * The APK is named by its path on the device, not uploaded, and the controller always passes
     * runAfterInstall explicitly.
     */
    @GET("v1/installFile")
    fun installFile(
        @Query("file") appPath: String,
        @Query("runAfterInstall") runAfterInstall: Boolean = true,
        @Query("token") token: String,
    ): Call<Unit>

    @GET("v1/getScreenShot")
    fun getScreenShot(@Query("token") token: String): Call<ResponseBody>

    @GET("v1/setAllLeds")
    fun setAllLeds(
        @Query("lrgb") lrgb: String,
        @Query("token") token: String,
    ): Call<Unit>

    @GET("v1/hideSystemBars")
    fun hideSystemBars(@Query("token") token: String): Call<Unit>

    @GET("v1/wakeupDevice")
    fun wakeupDevice(@Query("token") token: String): Call<Unit>

    @GET("v1/sleepDevice")
    fun sleepDevice(@Query("token") token: String): Call<Unit>

    @GET("v1/rebootDevice")
    fun rebootDevice(@Query("token") token: String): Call<Unit>
}

/*
 * Declares Retrofit endpoints of a device HTTP interface: parameterless GETs for update check,
 * reboot and log download, a multipart APK upload, and three settings POSTs that each send a
 * SetSettingsValueRequestBody. Every call suspends and wraps the raw body in NetworkResponse, with
 * Error as the failure type.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.sony

import info.velnonor.network_core.networking.response.NetworkResponse

import retrofit2.http.Part
import retrofit2.http.GET
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Body
import okhttp3.ResponseBody

internal interface SonyApi {

	@GET("/system/checkUpdate")
	suspend fun checkUpdate(): NetworkResponse<ResponseBody, Error>

	@GET("/system/reboot")
	suspend fun reboot(): NetworkResponse<ResponseBody, Error>

	@GET("/system/getLog")
	suspend fun getLog(): NetworkResponse<ResponseBody, Error>

	/**
	 * Expects a single multipart part that carries the APK.
	 */
	@POST("/system/install")
	@Multipart
	suspend fun installApk(
		@Part filePart: MultipartBody.Part
	): NetworkResponse<ResponseBody, Error>

	@POST("/settings/brightness")
	suspend fun brightness(@Body settingsValueRequestBody: SetSettingsValueRequestBody): NetworkResponse<ResponseBody, Error>

	@POST("/settings/timezone")
	suspend fun timeZone(@Body settingsValueRequestBody: SetSettingsValueRequestBody): NetworkResponse<ResponseBody, Error>

	@POST("/settings/systemTime")
	suspend fun systemTime(@Body settingsValueRequestBody: SetSettingsValueRequestBody): NetworkResponse<ResponseBody, Error>
}

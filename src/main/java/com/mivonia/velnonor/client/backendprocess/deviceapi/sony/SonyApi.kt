package com.mivonia.velnonor.client.backendprocess.deviceapi.sony

import info.velnonor.network_core.networking.response.NetworkResponse

import retrofit2.http.Part as FormPart
import retrofit2.http.GET as GetRequest
import okhttp3.MultipartBody as MultipartForm
import retrofit2.http.Multipart as MultipartRequest
import retrofit2.http.POST as PostRequest
import retrofit2.http.Body as RequestPayload
import okhttp3.ResponseBody as ResponseBody2

/**
 * HTTP endpoints served by the Sony device itself; every call returns the body or an Error.
 */
internal interface SonyApi {

	@GetRequest("/system/checkUpdate")
	suspend fun checkUpdate(): NetworkResponse<ResponseBody2, Error>

	/**
	 * Reboot is triggered by a plain GET, with no payload.
	 */
	@GetRequest("/system/reboot")
	suspend fun reboot(): NetworkResponse<ResponseBody2, Error>

	@GetRequest("/system/getLog")
	suspend fun getLog(): NetworkResponse<ResponseBody2, Error>

	/**
	 * The APK is sent as a multipart file part.
	 */
	@PostRequest("/system/install")
	@MultipartRequest
	suspend fun installApk(
		@FormPart filePart: MultipartForm.Part
	): NetworkResponse<ResponseBody2, Error>

	/**
	 * The settings endpoints share one body shape that wraps the new value.
	 */
	@PostRequest("/settings/brightness")
	suspend fun brightness(@RequestPayload settingsValueRequestBody: SetSettingsValueRequestBody): NetworkResponse<ResponseBody2, Error>

	@PostRequest("/settings/timezone")
	suspend fun timeZone(@RequestPayload settingsValueRequestBody: SetSettingsValueRequestBody): NetworkResponse<ResponseBody2, Error>

	@PostRequest("/settings/systemTime")
	suspend fun systemTime(@RequestPayload settingsValueRequestBody: SetSettingsValueRequestBody): NetworkResponse<ResponseBody2, Error>
}

package com.mivonia.velnonor.client.backendprocess.deviceapi.sony

import info.velnonor.network_core.networking.response.NetworkResponse

import unnamed.FormPart
import unnamed.GetRequest
import unnamed.MultipartForm
import unnamed.MultipartRequest
import unnamed.PostRequest
import unnamed.RequestPayload
import unnamed.ResponseBody2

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
		@FormPart filePart: MultipartForm.FilePart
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

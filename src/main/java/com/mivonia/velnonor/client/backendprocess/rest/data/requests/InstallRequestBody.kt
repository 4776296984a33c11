/*
 * Gson-mapped install body; Gson writes deviceType under the JSON key "type", next to the
 * "deviceInfo" string.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import com.google.gson.annotations.SerializedName

data class InstallRequestBody(
    @field:SerializedName("type") val deviceType: String,
    @field:SerializedName("deviceInfo") val deviceInfo: String,
) : RequestBody

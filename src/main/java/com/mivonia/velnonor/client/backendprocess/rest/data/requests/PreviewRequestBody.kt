/*
 * Gson-mapped preview body; Gson writes the data property under the JSON key "previewData".
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import com.google.gson.annotations.SerializedName

data class PreviewRequestBody(
    @field:SerializedName("deviceId") val deviceId: String,
    @field:SerializedName("previewData") val data: String
) : RequestBody

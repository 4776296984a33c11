package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import com.google.gson.annotations.SerializedName as Json

/**
 * The property data is tagged "previewData", not "data".
 */
data class PreviewRequestBody(
    @field:Json("deviceId") val deviceId: String,
    @field:Json("previewData") val data: String
) : RequestBody

/*
 * Gson-mapped body that pairs a device ID with a raw JSON array of faces.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonArray

data class AudienceRequestBody(
    @field:SerializedName("deviceId") val deviceId: String,
    @field:SerializedName("faces") val faces: JsonArray
) : RequestBody

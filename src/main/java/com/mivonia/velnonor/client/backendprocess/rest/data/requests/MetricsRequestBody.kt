package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/**
 * The whole JsonObject is nested under the single tag "dto".
 */
data class MetricsRequestBody(
    @field:SerializedName("dto") val dto: JsonObject
) : RequestBody

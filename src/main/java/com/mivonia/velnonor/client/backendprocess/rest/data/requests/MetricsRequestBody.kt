package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import com.google.gson.annotations.SerializedName as Json
import com.google.gson.JsonObject as SensorDeviceGroup

/**
 * The whole SensorDeviceGroup is nested under the single tag "dto".
 */
data class MetricsRequestBody(
    @field:Json("dto") val dto: SensorDeviceGroup
) : RequestBody

package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import unnamed.Json
import unnamed.SensorDeviceGroup

/**
 * The whole SensorDeviceGroup is nested under the single tag "dto".
 */
data class MetricsRequestBody(
    @field:Json("dto") val dto: SensorDeviceGroup
) : RequestBody

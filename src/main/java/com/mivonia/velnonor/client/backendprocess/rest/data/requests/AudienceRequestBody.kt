package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import unnamed.Json
import unnamed.SensorList

data class AudienceRequestBody(
    @field:Json("deviceId") val deviceId: String,
    @field:Json("faces") val faces: SensorList
) : RequestBody

package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import com.google.gson.annotations.SerializedName as Json
import com.google.gson.JsonArray as SensorList

data class AudienceRequestBody(
    @field:Json("deviceId") val deviceId: String,
    @field:Json("faces") val faces: SensorList
) : RequestBody

package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import com.google.gson.annotations.SerializedName as Json

/**
 * Any Int is accepted for level; no range is checked here.
 */
data class VolumeRequestBody(
    @field:Json("deviceId") val deviceId: String,
    @field:Json("level") val level: Int
) : RequestBody

/*
 * Gson-mapped body that sends a volume level for one device under "deviceId" and "level".
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import com.google.gson.annotations.SerializedName

data class VolumeRequestBody(
    @field:SerializedName("deviceId") val deviceId: String,
    @field:SerializedName("level") val level: Int
) : RequestBody

package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import com.google.gson.annotations.SerializedName as Json

/**
 * The tag "type" differs from the property name deviceType.
 */
data class InstallRequestBody(
    @field:Json("type") val deviceType: String,
    @field:Json("deviceInfo") val deviceInfo: String,
) : RequestBody

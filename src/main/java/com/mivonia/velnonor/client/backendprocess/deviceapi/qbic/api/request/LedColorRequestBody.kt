package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Each channel is a plain Int, and no range is enforced here.
 */
data class LedColorRequestBody(
    @JsonFieldName(value = "red") val red: Int,
    @JsonFieldName(value = "green") val green: Int,
    @JsonFieldName(value = "blue") val blue: Int
)

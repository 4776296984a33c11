package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * The Kotlin name rebootReason is sent under the JSON key "reason".
 */
data class RebootRequestBody(
    @JsonFieldName(value = "reason") val rebootReason: String
)

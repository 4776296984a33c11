package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * The password goes under the same generic key "value" that SetValueRequestBody uses.
 */
data class SecurityPasswordRequestBody(
    @JsonFieldName(value = "value") val value: String
)

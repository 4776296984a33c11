/*
 * Wraps a password string that Gson writes under the JSON key value.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request

import com.google.gson.annotations.SerializedName

data class SecurityPasswordRequestBody(
    @SerializedName(value = "value") val value: String
)

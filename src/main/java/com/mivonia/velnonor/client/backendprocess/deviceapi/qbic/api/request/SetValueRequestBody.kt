/*
 * Gson writes value under the key value, using its runtime type.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request

import com.google.gson.annotations.SerializedName

data class SetValueRequestBody(
    @SerializedName(value = "value") val value: Any
)

/*
 * Gson reads value untyped, so JSON numbers become Double and objects become maps.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response

import com.google.gson.annotations.SerializedName

data class GetValueResponseBody(
    @SerializedName("value") val value: Any? = null
)

/*
 * Gson model for an error response body, holding its optional "detail" text.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response

import com.google.gson.annotations.SerializedName

data class QbicErrorResponseBody(
    @SerializedName("detail")
    val errorDetails: String? = null
)

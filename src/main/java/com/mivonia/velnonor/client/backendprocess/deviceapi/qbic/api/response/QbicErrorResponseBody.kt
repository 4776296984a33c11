package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Defaults to null, so callers must handle an error body with no detail text.
 */
data class QbicErrorResponseBody(
    @JsonName("detail")
    val errorDetails: String? = null
)

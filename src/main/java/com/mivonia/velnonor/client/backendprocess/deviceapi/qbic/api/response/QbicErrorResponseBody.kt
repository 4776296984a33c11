package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response

import unnamed.JsonName

/**
 * Defaults to null, so callers must handle an error body with no detail text.
 */
data class QbicErrorResponseBody(
    @JsonName("detail")
    val errorDetails: String? = null
)

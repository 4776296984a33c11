/*
 * Gson model for a settings response, whose "results" key maps to Results.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.settings

import com.google.gson.annotations.SerializedName

data class QbicSettingsResponseBody(
    @SerializedName("results") val results: Results
)

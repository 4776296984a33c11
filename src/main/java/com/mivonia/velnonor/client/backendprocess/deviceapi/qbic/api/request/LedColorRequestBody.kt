/*
 * Gson serializes an RGB colour as JSON fields red, green and blue.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request

import com.google.gson.annotations.SerializedName

data class LedColorRequestBody(
    @SerializedName(value = "red") val red: Int,
    @SerializedName(value = "green") val green: Int,
    @SerializedName(value = "blue") val blue: Int
)

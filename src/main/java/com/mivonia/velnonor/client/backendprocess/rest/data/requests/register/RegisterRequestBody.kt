/*
 * Gson request body carrying the device identifier, device info text and supported features, each
 * written under the JSON key named in its SerializedName.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.requests.register

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.RequestBody

data class RegisterRequestBody(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("deviceInfo")
    val deviceInfo: String,
    @SerializedName("supportedFeatures")
    val supportedFeatures: SupportedFeatures
) : RequestBody

/*
 * Gson reads the results object into QbicDeviceInfo; when results is absent, deviceInfo stays
 * null.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response

import com.google.gson.annotations.SerializedName

data class DeviceInfoResponseBody(
    @SerializedName("results") val deviceInfo: QbicDeviceInfo? = null
)

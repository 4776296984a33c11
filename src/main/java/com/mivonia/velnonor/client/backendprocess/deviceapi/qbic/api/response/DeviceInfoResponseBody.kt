package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * The device data sits under "results". It stays null when that key is absent.
 */
data class DeviceInfoResponseBody(
    @JsonFieldName("results") val deviceInfo: QbicDeviceInfo? = null
)

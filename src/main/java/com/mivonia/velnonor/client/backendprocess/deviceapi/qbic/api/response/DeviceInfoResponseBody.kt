package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response

import unnamed.JsonFieldName

/**
 * The device data sits under "results". It stays null when that key is absent.
 */
data class DeviceInfoResponseBody(
    @JsonFieldName("results") val deviceInfo: QbicDeviceInfo? = null
)

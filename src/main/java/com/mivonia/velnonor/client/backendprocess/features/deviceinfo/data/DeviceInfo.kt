/*
 * Gathers a device's general, metrics, other and state sections into one mutable holder. Each
 * section defaults to null, so it can be filled in separately.
 */
package com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data

import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.general.GeneralInfo
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics.MetricsInfo
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.other.OtherInfo
import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState

data class DeviceInfo(
    var general: GeneralInfo? = null,
    var metrics: MetricsInfo? = null,
    var other: OtherInfo? = null,
    var state: DeviceState? = null
)

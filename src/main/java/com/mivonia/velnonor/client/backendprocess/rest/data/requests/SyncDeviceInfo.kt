/*
 * Wraps one DeviceState, with no SerializedName keys and no RequestBody marker.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState

data class SyncDeviceInfo(
    val state: DeviceState
)

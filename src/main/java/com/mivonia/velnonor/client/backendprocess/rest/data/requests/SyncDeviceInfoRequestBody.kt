/*
 * Nests a SyncDeviceInfo as deviceInfo; like it, this does not implement RequestBody.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.requests

data class SyncDeviceInfoRequestBody(
    val deviceInfo: SyncDeviceInfo
)

/*
 * JSON body carrying the volume level for the setVolume endpoint.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.amino.dto

data class SetVolumeRequestBody(
    val volume: Int
)

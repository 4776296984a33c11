/*
 * Holds a single required Int timeout; this class checks no unit or range.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting.model

data class Settings(
    val timeout: Int
)

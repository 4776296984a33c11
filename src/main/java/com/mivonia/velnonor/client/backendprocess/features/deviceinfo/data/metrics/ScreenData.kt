/*
 * Describes one display; without annotations, Gson uses these property names as keys.
 */
package com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics

data class ScreenData(
    val displayName: String,
    val resolution: String,
    val scaling: Float,
    val used: Boolean
)

/*
 * Groups a player view's layer order, position, size, surface type and a transformed flag.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType

data class PlayerViewParams(
    val zIndex: Int,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val surfaceType: SurfaceType,
    val isTransformed: Boolean,
)

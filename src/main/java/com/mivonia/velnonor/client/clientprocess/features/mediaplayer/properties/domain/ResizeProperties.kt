/*
 * Holds a position and size in which any of the four values may be null.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain

data class ResizeProperties(
    val x: Int?,
    val y: Int?,
    val width: Int?,
    val height: Int?
)

/*
 * Choice of rendering target for a player, either a surface or a texture.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data

enum class SurfaceType {
    SURFACE,
    TEXTURE,
}

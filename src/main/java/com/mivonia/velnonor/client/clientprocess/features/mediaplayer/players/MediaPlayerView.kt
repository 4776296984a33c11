/*
 * Exposes the view a player draws into, with its transform matrix, layout params and bitmap;
 * isTextureViewUsed is derived from playerViewParams, so it follows whatever surface type those
 * params hold.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.PlayerViewParams

interface MediaPlayerView {

    val playerView: View?
    val transformationMatrix: Matrix?
    val playerViewParams: PlayerViewParams
    val bitmap: Bitmap?

    val isTextureViewUsed: Boolean
        get() = playerViewParams.surfaceType == SurfaceType.TEXTURE
}

package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.TextureView
import android.view.View

import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * What the view shows right now. A texture (also the video texture of a StyledPlayerView) is read
 * directly; any other view is drawn into a new bitmap of its size, at least 1x1 when it has not
 * been measured yet.
 */
fun View.getBitmap(): Bitmap {
    val textureView = when (this) {
        is TextureView -> this
        is StyledPlayerView -> videoSurfaceView as? TextureView
        else -> null
    }
    textureView?.bitmap?.let { return it }

    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

/**
 * The matrix of the TransformAnimation set on the view, or null when it has none.
 */
fun View.getTransformMatrix(): Matrix? = transformMatrix

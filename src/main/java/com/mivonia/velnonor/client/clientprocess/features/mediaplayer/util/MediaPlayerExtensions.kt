/*
 * Extension helpers that start ExoPlayer playback from one URI, a URI list or an RTSP URI, and
 * that prepare and read media views. configureTextureView installs or clears a TransformAnimation
 * and applies mirroring, transformMatrix reads that animation's matrix back, and bitmap snapshots
 * what a view shows.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.view.TextureView
import android.view.View

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource

/**
 * Appends to the player's existing playlist rather than replacing it, so earlier items stay queued
 * ahead of this one.
 */
fun ExoPlayer.playMedia(uri: Uri) {
    addMediaItem(MediaItem.fromUri(uri))
    prepare()
    play()
}

/**
 * Every URI is added in array order before a single prepare and play. An empty array still calls
 * prepare and play.
 */
fun ExoPlayer.playMediaList(uriList: Array<Uri>) {
    uriList.forEach { uri -> addMediaItem(MediaItem.fromUri(uri)) }
    prepare()
    play()
}

/**
 * The RTSP source is built explicitly and passed to setMediaSource, not added as a media item.
 */
fun ExoPlayer.playRtspMedia(uri: Uri) {
    val source = RtspMediaSource.Factory().createMediaSource(MediaItem.fromUri(uri))
    setMediaSource(source)
    prepare()
    play()
}

/**
 * Null unless the view's current animation is a TransformAnimation that has already been applied
 * at least once.
 */
val View.transformMatrix: Matrix?
    get() = (animation as? TransformAnimation)?.transformMatrix

fun View.configureTextureView(
    transformAnimation: TransformAnimation?,
    mirrorVertical: Boolean,
    mirrorHorizontal: Boolean
): View {
    transformAnimation?.let { animation = it } ?: run { clearAnimation() }
    mirror(mirrorVertical, mirrorHorizontal)
    return this
}

/**
 * Only ever sets a negative scale; passing false leaves any earlier mirroring in place instead of
 * resetting the scale to 1.
 */
fun View.mirror(mirrorVertical: Boolean, mirrorHorizontal: Boolean) {
    if (mirrorVertical)
        scaleY = -1F
    if (mirrorHorizontal)
        scaleX = -1F
}

val View.bitmap: Bitmap?
    get() = when (this) {
        is TextureView -> bitmap
        else -> {
            // A view not yet measured has zero size, and createBitmap rejects zero dimensions, so
            // such a view yields null.
            if (width > 0 && height > 0) {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                layout(left, top, right, bottom)
                draw(canvas)
                bitmap
            } else {
                null
            }
        }
    }

/*
 * Callbacks a camera source player uses to have its preview create a surface of a given type, read
 * back the resulting holder or texture, clear the views and set their visibility.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera

import android.graphics.SurfaceTexture
import android.view.SurfaceHolder
import android.view.TextureView

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType

interface CameraSourcePreviewListener {

    /**
     * Both callbacks default to null; CameraSourcePreview uses only the one that matches
     * surfaceType.
     */
    fun createSurface(surfaceType: SurfaceType, textureListener: TextureView.SurfaceTextureListener? = null, surfaceCallback: SurfaceHolder.Callback? = null)

    val surfaceHolder: SurfaceHolder?

    val surfaceTexture: SurfaceTexture?

    fun removeAllViews()

    fun setPreviewVisibility(visibility: Int)
}

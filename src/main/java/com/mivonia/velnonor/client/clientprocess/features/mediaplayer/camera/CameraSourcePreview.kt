/*
 * A layout that hosts a camera source player's drawing surface inside the inflated
 * cameraSourceLayout. setPlayer keeps the first player it is given and passes it a listener.
 * Through that listener the player asks for a SurfaceView or a TextureView to be added and reads
 * back its holder or texture. The player can also clear the views or set their visibility through
 * it. surfaceType records the type of the last createSurface request.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.widget.RelativeLayout

import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType

class CameraSourcePreview: RelativeLayout {
    
    private lateinit var cameraSourceLayout: RelativeLayout

    /**
     * SURFACE until the player calls createSurface.
     */
    var surfaceType: SurfaceType = SurfaceType.SURFACE
        private set
        
    private var surfaceView: SurfaceView? = null
    private var textureView: TextureView? = null

    constructor(context: Context): super(context) {
        initialize(context)
    }

    private fun initialize(context: Context) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.camera_source_layout, this, true)

        cameraSourceLayout = findViewById<RelativeLayout>(R.id.cameraSourceLayout)!!
    }

    /**
     * Each call builds a new listener object, but every listener works on this preview's fields.
     */
    private fun componentListener() = object: CameraSourcePreviewListener {

        override fun createSurface(surfaceType: SurfaceType, textureListener: TextureView.SurfaceTextureListener?, surfaceCallback: SurfaceHolder.Callback?) {
            when (surfaceType) {
                SurfaceType.SURFACE -> {
                    val surface = createSurfaceView(surfaceCallback)
                    cameraSourceLayout.addView(surface)
                    surfaceView = surface
                }

                SurfaceType.TEXTURE -> {
                    val texture = createTextureView(textureListener)
                    cameraSourceLayout.addView(texture)
                    textureView = texture
                }

                else -> {}
            }

            // Updated even for a type that adds no view.
            this@CameraSourcePreview.surfaceType = surfaceType
        }

        override val surfaceHolder: SurfaceHolder?
            get() = surfaceView?.holder

        override val surfaceTexture: SurfaceTexture?
            get() = textureView?.surfaceTexture

        // Clears the children of the preview itself, not only those of cameraSourceLayout.
        override fun removeAllViews() {
            this@CameraSourcePreview.removeAllViews()
        }

        override fun setPreviewVisibility(visibility: Int) {
            this@CameraSourcePreview.setCameraPreviewVisibility(visibility)
        }

    }

    private fun createSurfaceView(surfaceCallback: SurfaceHolder.Callback?): SurfaceView {

        val surfaceView = SurfaceView(context)

        surfaceView.holder.addCallback(surfaceCallback)

        return surfaceView
    }

    private fun createTextureView(textureListener: TextureView.SurfaceTextureListener?): TextureView {

        val textureView = TextureView(context)

        textureView.surfaceTextureListener = textureListener

        return textureView
    }

    /**
     * Changes only the views that exist; either one may be null.
     */
    private fun setCameraPreviewVisibility(visibility: Int) {
        surfaceView?.visibility = visibility
        textureView?.visibility = visibility
    }

    private var cameraSourcePlayer: CameraSourcePlayerCallback? = null

    /**
     * Throws IllegalStateException until setPlayer has been called.
     */
    fun getPlayer(): CameraSourcePlayerCallback {

        if (cameraSourcePlayer == null)
            throw IllegalStateException("Camera source player has to be set first!")

        return cameraSourcePlayer!!
    }

    /**
     * Only the first player is kept; later calls ignore value but still pass a new listener to the
     * stored player.
     */
    fun setPlayer(value: CameraSourcePlayerCallback) {

        if (cameraSourcePlayer == null) cameraSourcePlayer = value

        cameraSourcePlayer?.setListener(componentListener())
    }
}

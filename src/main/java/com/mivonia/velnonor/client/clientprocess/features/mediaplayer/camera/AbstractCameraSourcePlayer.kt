package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType

import info.velnonor.log.Label

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Shows the camera (HDMI-in) feed on the surface that CameraSourcePreview creates, and plays the
 * input audio through CameraSourceAudioPlayer. Subclasses only choose the preview size.
 */
@Suppress("DEPRECATION")
abstract class AbstractCameraSourcePlayer(
    private val coroutineScope: CoroutineScope,
    protected val context: Context,
    private val audioPlayer: CameraSourceAudioPlayer,
) : CameraSourcePlayerCallback {

    private var listener: CameraSourcePreviewListener? = null

    private var camera: Camera? = null

    private var volume: Float = 1f

    private var previewJob: Job? = null

    /**
     * The surface type waiting for its surface to be ready before the preview can start.
     */
    private var pendingSurfaceType: SurfaceType? = null

    private var isSurfaceReady = false

    /**
     * Width and height for the camera preview; a negative value keeps the camera's default size.
     */
    abstract suspend fun getPreviewSize(params: Camera.Parameters): Pair<Int, Int>

    override fun setListener(listener: CameraSourcePreviewListener?) {
        this.listener = listener
    }

    fun createSurface(surfaceType: SurfaceType) {
        isSurfaceReady = false
        listener?.createSurface(surfaceType, textureListener, surfaceCallback)
    }

    fun setVolume(volume: Float) {
        this.volume = volume
    }

    /**
     * Starts at once when the surface exists, otherwise as soon as it has been created.
     */
    fun startCameraPreview(surfaceType: SurfaceType) {
        pendingSurfaceType = surfaceType
        if (isSurfaceReady) startPreviewOnSurface(surfaceType)
    }

    fun stopCameraPreview() {
        pendingSurfaceType = null
        previewJob?.cancel()
        listener?.setPreviewVisibility(View.INVISIBLE)
        try {
            camera?.stopPreview()
        } catch (e: RuntimeException) {
            Timber.tag(Label.MEDIA_PLAYERS.toString()).w(e, "Camera preview could not be stopped")
        }
    }

    /**
     * Stops the audio and releases the camera; the next preview opens it again.
     */
    fun stop() {
        pendingSurfaceType = null
        previewJob?.cancel()
        audioPlayer.stop()
        camera?.run {
            try {
                stopPreview()
            } catch (e: RuntimeException) {
                Timber.tag(Label.MEDIA_PLAYERS.toString()).w(e, "Camera preview could not be stopped")
            }
            release()
        }
        camera = null
    }

    private fun startPreviewOnSurface(surfaceType: SurfaceType) {
        pendingSurfaceType = null
        previewJob?.cancel()
        // The camera and the preview views are driven on the main thread.
        previewJob = coroutineScope.launch(Dispatchers.Main) {
            try {
                val camera = camera ?: openCamera() ?: return@launch
                this@AbstractCameraSourcePlayer.camera = camera

                val params = camera.parameters
                val (width, height) = getPreviewSize(params)
                if (width > 0 && height > 0) {
                    params.setPreviewSize(width, height)
                    camera.parameters = params
                }

                when (surfaceType) {
                    SurfaceType.SURFACE -> camera.setPreviewDisplay(listener?.surfaceHolder)
                    SurfaceType.TEXTURE -> camera.setPreviewTexture(listener?.surfaceTexture)
                }
                camera.startPreview()
                listener?.setPreviewVisibility(View.VISIBLE)

                audioPlayer.start(volume, coroutineScope)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Timber.tag(Label.MEDIA_PLAYERS.toString()).e(e, "Camera preview could not be started")
            }
        }
    }

    private fun openCamera(): Camera? {
        if (Camera.getNumberOfCameras() <= 0) {
            Timber.tag(Label.MEDIA_PLAYERS.toString()).w("No camera source found")
            return null
        }
        return Camera.open(CAMERA_ID)
    }

    private fun onSurfaceReady() {
        isSurfaceReady = true
        pendingSurfaceType?.let { startPreviewOnSurface(it) }
    }

    private fun onSurfaceDestroyed() {
        isSurfaceReady = false
        previewJob?.cancel()
        try {
            camera?.stopPreview()
        } catch (e: RuntimeException) {
            Timber.tag(Label.MEDIA_PLAYERS.toString()).w(e, "Camera preview could not be stopped")
        }
    }

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) = onSurfaceReady()

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // no-op
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) = onSurfaceDestroyed()
    }

    private val textureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = onSurfaceReady()

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            // no-op
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            onSurfaceDestroyed()
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            // no-op
        }
    }

    private companion object {
        /**
         * The HDMI input shows up as the first camera.
         */
        const val CAMERA_ID = 0
    }
}

/*
 * Supplies device-dependent facts for media playback: whether a player should draw on a
 * SurfaceView or a TextureView, and whether an HDMI input broadcast has been seen. The surface
 * choice combines the requested surface, the view's size against the largest texture size EGL
 * reports, its z-index and transform, and the rotation settings from preferences.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util

import android.content.Context
import android.content.IntentFilter

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.TransformPropertiesJson
import com.mivonia.velnonor.client.common.RotationType
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

class ResourceProvider(
    val context: Context,
    private val velnonorPreferences: VelnonorPreferences
) {

    /**
     * Computed once on first use, since finding it initialises and then terminates an EGL display.
     */
    private val maxTextureSize: Int by lazy {
        calculateMaxTextureSite()
    }

    private fun calculateMaxTextureSite(): Int {
        val egl = EGLContext.getEGL() as EGL10
        val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)

        val version = IntArray(2)
        egl.eglInitialize(display, version)

        val totalConfig = IntArray(1)
        // The first call passes a null array only to learn how many configs exist, which sizes the
        // array for the second call.
        egl.eglGetConfigs(display, null, 0, totalConfig)

        val configList = arrayOfNulls<EGLConfig>(totalConfig[0])
        egl.eglGetConfigs(display, configList, totalConfig[0], totalConfig)

        val textureSize = IntArray(1)
        var maximumTextureSize = 0

        for (i in 0 until totalConfig[0]) {
            egl.eglGetConfigAttrib(display, configList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize)
            if (maximumTextureSize < textureSize[0]) {
                maximumTextureSize = textureSize[0]
            }
        }

        egl.eglTerminate(display)
        // Largest pbuffer width over all configs, capped at 2048.
        return maximumTextureSize.coerceAtMost(2048)
    }

    private val rotationAngle: Int
        get() = velnonorPreferences.deviceSettings.getRotationAngle(0)

    private val rotationType: RotationType
        get() {
            return kotlin.runCatching {
                // A stored name that is not a RotationType constant falls back to WEB_VIEW.
                RotationType.valueOf(velnonorPreferences.deviceSettings.getRotationType(RotationType.WEB_VIEW.name))
            }.getOrDefault(RotationType.WEB_VIEW)
        }

    // surface 1 forces a SurfaceView, surface 2 forces a TextureView
    fun getSurfaceType(
        transformPropertiesJson: TransformPropertiesJson?,
        width: Int,
        height: Int,
        surface: Int?,
        zIndex: Int
    ): SurfaceType {
        // && binds tighter than ||, so surface 1 yields SURFACE alone; otherwise 1920x1080 with no
        // transform, zIndex 0, surface null and a cap of 2048 yields SURFACE unless WEB_VIEW
        // rotation has a nonzero angle, while 3840 wide yields TEXTURE.
        return if (transformPropertiesJson == null
            && zIndex != -1
            && height <= maxTextureSize
            && width <= maxTextureSize
            && (surface == null || surface != 2)
            && (rotationType != RotationType.WEB_VIEW || rotationAngle == 0)
            || surface != null && surface == 1
        ) SurfaceType.SURFACE
        else SurfaceType.TEXTURE
    }

    fun isHdmiRxViewSupported(): Boolean {
        // A null receiver only returns the current sticky intent for this action, or null when
        // none has been broadcast.
        return context.registerReceiver(null, IntentFilter("android.intent.action.HDMIRX_PLUGGED")) != null
    }
}

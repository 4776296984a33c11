/*
 * Supplies the preview size for the HDMI-input player from device properties read through the
 * controller's settings, not from the camera parameters. The HDMI flag property is checked first,
 * and only when it reads exactly "true" is the resolution property read and mapped to a fixed
 * width and height.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.impl

import android.content.Context
import android.hardware.Camera
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.Settings
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.AbstractCameraSourcePlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.CameraSourceAudioPlayer
import kotlinx.coroutines.CoroutineScope

internal class QbicCameraSourcePlayer(
    coroutineScope: CoroutineScope,
    context: Context,
    audioPlayer: CameraSourceAudioPlayer,
    private val qbicController: QbicController,
) : AbstractCameraSourcePlayer(coroutineScope, context, audioPlayer) {

    override suspend fun getPreviewSize(params: Camera.Parameters): Pair<Int, Int> {
        val hdmi = qbicController.settings.getSettingsOrPropValue(PROP_HDMI, Settings.Type.PROP)
        // Any other flag value yields (-1, -1), the same no-size result the default player
        // returns.
        if (hdmi != PROP_VALUE_TRUE) return Pair(-1, -1)

        // Resolution "2" maps to 1280x720 and "3" maps to 720x480. Every other value, including
        // unrecognised codes, falls back to 1920x1080.
        when (qbicController.settings.getSettingsOrPropValue(PROP_RESOLUTION, Settings.Type.PROP)) {
            "2" -> {
                return Pair(HD_WIDTH, HD_HEIGHT)
            }
            "3" -> {
                return Pair(LOW_RES_WIDTH, LOW_RES_HEIGHT)
            }
            else -> {
                return Pair(FULL_HD_WIDTH, FULL_HD_HEIGHT)
            }
        }
    }

    private companion object {
        const val PROP_HDMI = "ro.qbic.hdmiin"
        const val PROP_RESOLUTION = "persist.sys.hdmiin.resolution"
        const val PROP_VALUE_TRUE = "true"
        const val LOW_RES_WIDTH = 720
        const val LOW_RES_HEIGHT = 480
        const val HD_WIDTH = 1280
        const val HD_HEIGHT = 720
        const val FULL_HD_WIDTH = 1920
        const val FULL_HD_HEIGHT = 1080
    }
}

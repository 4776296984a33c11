/*
 * Supplies the camera preview size for the default player by scanning the camera's supported
 * preview sizes and keeping the entry whose width and height both exceed the best found so far.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.impl

import android.content.Context
import android.hardware.Camera
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.AbstractCameraSourcePlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.CameraSourceAudioPlayer
import kotlinx.coroutines.CoroutineScope

internal class DefaultCameraSourcePlayer(
    coroutineScope: CoroutineScope,
    context: Context,
    audioPlayer: CameraSourceAudioPlayer,
) : AbstractCameraSourcePlayer(coroutineScope, context, audioPlayer) {

    override suspend fun getPreviewSize(params: Camera.Parameters): Pair<Int, Int> {
        // When the parameters report no supported sizes, (-1, -1) is returned instead of a real
        // size.
        val supportedPreviewSizes = params.supportedPreviewSizes
            ?: return Pair(-1, -1)

        val largestSize = supportedPreviewSizes[0]
        supportedPreviewSizes.forEach {
            // A candidate wins only if both dimensions are strictly larger, so 1920x1080 replaces
            // 1280x720 but 1920x720 does not.
            if (it.width > largestSize.width && it.height > largestSize.height) {
                largestSize.height = it.height
                largestSize.width = it.width
            }
        }
        return Pair(largestSize.width, largestSize.height)
    }
}

/*
 * Lets a preview hand a camera source player its listener, or clear it with null.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera

interface CameraSourcePlayerCallback {
    fun setListener(listener: CameraSourcePreviewListener?)
}

/*
 * Sends a preview string to the backend's uploadPreview together with the highRes flag, which is
 * passed through unchanged as set by whoever creates the callback.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface

internal class UploadPreviewCallback(
    private val previewString: String,
    private val highRes: Boolean,
) : (VelnonorServiceInterface) -> Unit {
    override fun invoke(backend: VelnonorServiceInterface) {
        backend.uploadPreview(this.previewString, this.highRes)
    }
}

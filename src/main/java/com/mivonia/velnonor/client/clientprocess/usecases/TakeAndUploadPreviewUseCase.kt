/*
 * Requests a preview from the preview controller on the IO dispatcher and uploads non-empty
 * picture data through the client communicator, leaving the upload's second argument at its
 * default.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TakeAndUploadPreviewUseCase(private val clientCommunicator: VelnonorClientCommunicator, private val previewController: IPreviewController) {
    /**
     * ignorePreviewMode defaults to false and is handed unchanged to createPreview.
     */
    suspend fun execute(ignorePreviewMode: Boolean = false) = withContext(Dispatchers.IO) {
        previewController.createPreview(ignorePreviewMode) { pictureData ->
            if (pictureData.length > 0) {
                clientCommunicator.uploadPreview(pictureData)
            }
        }
    }
}

/*
 * Asks the preview controller for a high-resolution picture on the IO dispatcher and uploads the
 * result through the client communicator with the second argument set to true.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TakeAndUploadHighResPreviewUseCase(private val clientCommunicator: VelnonorClientCommunicator, private val previewController: IPreviewController) {
    suspend fun execute() = withContext(Dispatchers.IO) {
        // The upload happens inside the callback, so when it runs depends on when the controller
        // invokes it.
        previewController.createHighResPicture { pictureData ->
            if (pictureData.length > 0) {
                clientCommunicator.uploadPreview(pictureData, true)
            }
        }
    }
}

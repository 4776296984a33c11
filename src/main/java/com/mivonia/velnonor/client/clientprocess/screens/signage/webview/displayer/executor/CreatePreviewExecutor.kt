/*
 * Asks the preview controller for an image and, from its callback, uploads the base64 text through
 * the client communicator.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.utils.extensions.empty

class CreatePreviewExecutor(
        private val velnonorClientCommunicator: VelnonorClientCommunicator,
        private val previewController: IPreviewController
): DisplayerCommandExecutor {

    override suspend fun execute(data: String?): Either<Failure, String> {
        // The payload is ignored, and success is returned whether or not an image is produced or
        // uploaded.
        previewController.createPreview { base64Image ->
            if (base64Image.isNotEmpty()) {
                velnonorClientCommunicator.uploadPreview(base64Image)
            }
        }

        return Either.Right(String.empty)
    }

}

/*
 * Turns a JSON command payload into a custom preview image: Gson reads width, height and quality,
 * the preview controller renders the preview, and the result comes back as an Either.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.google.gson.Gson
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController
import com.mivonia.velnonor.client.clientprocess.usecases.TakeCustomPreviewUseCase
import info.velnonor.functional.Either
import info.velnonor.functional.Failure

class TakeScreenshotExecutor(
    private val gson: Gson,
    private val previewController: IPreviewController
) : DisplayerCommandExecutor {
    /**
     * A missing payload is InvalidParameter; every other failure below is MissingProperty.
     */
    override suspend fun execute(data: String?): Either<Failure, String> = if (data == null) {
        Either.Left(Failure.InvalidParameter)
    } else {
        try {
            val preview =
                gson.fromJson(data, TakeCustomPreviewUseCase.CustomPreviewConfig::class.java)
            val previewData =
                previewController.createCustomPreview(preview.width, preview.height, preview.quality)
            // An empty preview string counts as a failure, not as a valid image.
            if (previewData.isEmpty()) {
                Either.Left(Failure.MissingProperty)
            } else {
                Either.Right(previewData)
            }
        } catch (t: Throwable) {
            Either.Left(Failure.MissingProperty)
        }
    }
}

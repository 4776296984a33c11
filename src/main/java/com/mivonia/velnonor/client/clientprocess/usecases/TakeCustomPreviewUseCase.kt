package com.mivonia.velnonor.client.clientprocess.usecases

import com.google.gson.Gson
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase

class TakeCustomPreviewUseCase constructor(
    private val gson: Gson,
    private val previewController: IPreviewController
) : UseCase<UseCase.None, TakeCustomPreviewUseCase.TakeCustomPreviewParams>() {

    override suspend fun run(
        params: TakeCustomPreviewParams
    ): Either<Failure, None> {

        // Malformed JSON throws out of run here instead of becoming a Left.
        val previewConfig = gson.fromJson(
            params.config,
            CustomPreviewConfig::class.java
        )

        previewController.createCustomPreview(
            previewConfig.width,
            previewConfig.height,
            previewConfig.quality,
            params.onFinished
        )

        // Right only means createCustomPreview returned; the preview id or error reaches the
        // caller through onFinished.
        return Either.Right(None())
    }

    data class TakeCustomPreviewParams(
        val config: String,
        val onFinished: (suspend (id: String) -> Unit)
    )

    data class CustomPreviewConfig(
        val width: Int,
        val height: Int,
        val quality: Int
    )
}

/*
 * Uploads a preview image file to the server, first through the V2 call with the raw file and a
 * high-resolution flag, and through a Base64 legacy call only when V2 returns false. Each path
 * deletes the file only after its call returns true, so a rejected V2 upload leaves the file in
 * place for the legacy attempt. The task succeeds with UseCase.None when either call accepts the
 * preview and fails otherwise.
 */
package com.mivonia.velnonor.client.backendprocess.tasks

import android.util.Base64
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import info.velnonor.functional.Either
import info.velnonor.functional.UseCase
import info.velnonor.wb_tools.ToolBox
import java.io.File
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

class PreviewUploadTask(
    private val callFactory: CallFactory,
    private val toolBox: ToolBox
) : BaseTask<PreviewUploadTask.PreviewUploadParams, UseCase.None>() {
    class PreviewUploadParams(val previewPath: String, val higRes: Boolean)

    private suspend fun uploadLegacy(previewFile: File): Either<TaskFailure, Boolean> {
        /**
         * A read error returns Fail straight out of uploadLegacy from inside the inline onFailure
         * lambda, so getOrThrow only ever sees a success.
         */
        return runCatching { toolBox.fileTool.readByteArrayFromFile(previewFile) }.onFailure {
            if (Timber.treeCount > 0) {
                Timber.e(it, "Unable to read preview file!")
            }
            return Either.Left(TaskFailure.Fail)
        }.getOrThrow().let {
            // Base64.DEFAULT wraps the encoded text with line breaks.
            val previewString: String = Base64.encodeToString(it, Base64.DEFAULT)
            Either.Right(
                callFactory.previewCall.setPreviewString(previewString).runSignageApiTask()
                    .apply {
                        if (this) previewFile.delete()
                    }
            )
        }
    }

    private suspend fun uploadV2(
        previewFile: File,
        highRes: Boolean
    ): Either<TaskFailure, Boolean> = Either.Right(
        callFactory.previewCallV2.setImage(previewFile.asRequestBody()).isHighRes(highRes)
            .runSignageApiTask().apply {
                if (this) previewFile.delete()
            }
    )

    override suspend fun execute(param: PreviewUploadParams): Either<TaskFailure, UseCase.None> {
        val previewFile = File(param.previewPath)
        val v2Upload: Either<TaskFailure, Boolean> = uploadV2(previewFile, param.higRes)

        val uploaded = v2Upload.rightOrNull ?: return v2Upload.asLeft()
        // Falls back to the legacy upload when the V2 upload was not accepted
        if (!uploaded) {
            val legacyUpload: Either<TaskFailure, Boolean> = uploadLegacy(previewFile)
            val legacyUploaded = legacyUpload.rightOrNull ?: return legacyUpload.asLeft()
            // Both uploads returning false ends the task as Fail.
            if (!legacyUploaded) return Either.Left(TaskFailure.Fail)
        }

        return Either.Right(UseCase.None())
    }
}

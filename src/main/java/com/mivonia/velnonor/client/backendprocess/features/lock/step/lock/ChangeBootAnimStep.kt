/*
 * Replaces the device boot animation with one fetched from the backend storage URL. The new file
 * is downloaded into app-private storage. Before it is copied into the system media directory, the
 * existing animation is kept once as a ".backup" file. The copied file is then set to root
 * ownership and mode 644. Both success and failure name FINISHED_LOCK as the next step, so a
 * failed swap does not stop the chain.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock.step.lock

import android.content.Context
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.features.lock.step.Step
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import info.velnonor.network_core.networking.response.handleResponse
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.file.FileTool
import info.velnonor.wb_tools.shell.ShellCommandExecutor
import java.io.File
import timber.log.Timber

/**
 * Change boot animation
 * Download a custom boot animation from signage (if available)
 * Backup the old boot animation (if necessary)
 * Overwrite the boot animation file with the new one
 * Set file permissions
 */
class ChangeBootAnimStep(
    context: Context,
    toolBox: ToolBox,
    private val networkApiProvider: NetworkApiProvider,
) : Step {
    companion object {
        /**
         * This one name is used for the temporary download file, the system target path and the
         * final segment of the download URL.
         */
        const val BOOTANIMATION_FILE = "bootanimation.zip"
    }

    /**
     * Lives in the app's files directory and is reused on every run; execute deletes it only after
     * a successful copy.
     */
    private val tmpDownloadFile = File(context.filesDir, BOOTANIMATION_FILE)
    private val shellCommandExecutor: ShellCommandExecutor = toolBox.shellCommandExecutor
    private val fileTool: FileTool = toolBox.fileTool

    override val stepName: StepEnum
        get() = StepEnum.BOOT_ANIM_CHANGE

    /**
     * Returns the file only when it ends up non-empty. A thrown network call gives null straight
     * away, and a failed stream write deletes the file so that the length check below also gives
     * null.
     */
    private suspend fun downloadBootAnimation(url: String): File? {
        runCatching {
            networkApiProvider.velnonorSignageApi.downloadFile(url).handleResponse(onSuccess = { downloadResult ->
                runCatching {
                    fileTool.writeFromInputStreamToFile(
                        downloadResult.body.byteStream(),
                        tmpDownloadFile
                    )
                }.onFailure {
                    Timber.e("Unable to download Boot animation!")
                    tmpDownloadFile.delete()
                }
            })
        }.onFailure {
            return null
        }
        // File.length() is 0 for a missing file, so a download deleted on write failure is
        // reported as null here.
        return if (tmpDownloadFile.length() > 0) {
            tmpDownloadFile
        } else {
            null
        }
    }

    /**
     * The base URL string and the relative path are joined with no separator, so the base must
     * already end where "update/" can follow it directly.
     */
    private val bootAnimationUrl: String
        get() = networkApiProvider.backendStorageApiURL.toString() + "update/$BOOTANIMATION_FILE"

    override suspend fun execute(): StepResult {
        Timber.i("Change Boot animation step started…")

        val currentFile = File("/system/media/$BOOTANIMATION_FILE")
        val currentFilePath = currentFile.absolutePath

        Timber.i("Downloading Boot animation…")
        val downloadedFile = downloadBootAnimation(bootAnimationUrl)
        downloadedFile?.let { newBootAnimation ->
            var movedToBackup = false
            // A backup is made only when the original exists and no backup is present, so repeated
            // runs keep the first original rather than overwriting it with a later custom
            // animation.
            if (shellCommandExecutor.fileExists(currentFilePath) &&
                !shellCommandExecutor.fileExists("$currentFilePath.backup")
            ) {
                Timber.i("Boot animation backup does not exists, creating backup now!")
                movedToBackup = shellCommandExecutor.moveFile(currentFilePath, "$currentFilePath.backup")
                // Permissions are applied to the backup only when the move succeeded; the combined
                // result is discarded and only drives the log line.
                movedToBackup &&
                        shellCommandExecutor.setPermissions("$currentFilePath.backup", 644).also {
                            if (it) {
                                Timber.i("Backup created!")
                            }
                        }
            }
            // If the copy fails, the backup moved during this run is moved back. A backup from an
            // earlier run is left as is because movedToBackup stays false.
            if (shellCommandExecutor.copyFile(newBootAnimation.absolutePath, currentFilePath)) {
                newBootAnimation.delete()
                // && short-circuits, so a failed chown skips the chmod; either failure falls
                // through to the Failure result with the new file already in place.
                if (shellCommandExecutor.setOwnerAndGroup(currentFilePath, "root", "root") &&
                    shellCommandExecutor.setPermissions(currentFilePath, 644).also {
                        if (it) {
                            Timber.i("Boot animation updated!")
                        }
                    }
                ) {
                    return StepResult.Success(StepEnum.FINISHED_LOCK)
                }
            } else if (movedToBackup) {
                shellCommandExecutor.moveFile("$currentFilePath.backup", currentFilePath)
            }
        }
        // Reached when the download gave null, the copy failed, or ownership or permissions could
        // not be set.
        return StepResult.Failure("Unable to change boot animation!", StepEnum.FINISHED_LOCK)
    }
}

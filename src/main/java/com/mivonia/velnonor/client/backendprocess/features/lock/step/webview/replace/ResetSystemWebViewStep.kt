package com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace

import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber

/**
 * The primary role of this step is to reset the working environment to a clean state.
 * Specifically, it achieves this by reinstalling the initial WebView that was backed up before any modifications took place.
 *
 * @property toolBox A collection of tools and utilities required for various operations.
 * @property fileFactory A factory for creating file objects, used for operations like finding the backup WebView file.
 */
internal class ResetSystemWebViewStep(
    toolBox: ToolBox,
    velnonorPreferences: VelnonorPreferences,
    private val fileFactory: FileFactory
) : InstallSystemWebViewStep(toolBox, velnonorPreferences) {

    override val stepName: StepEnum = StepEnum.SYSTEM_WEB_VIEW_RESET

    private val webViewBackupPath by lazy {
        velnonorPreferences.temporaryProperties.getWebViewBackUpPath(String.empty)
    }

    private val webViewBackupPackageName by lazy {
        velnonorPreferences.temporaryProperties.getWebViewBackUpPackageName(String.empty)
    }

    private val shellCommandExecutor by lazy {
        toolBox.shellCommandExecutor
    }

    /**
     * Executes the reset operation by attempting to find and install the backup WebView file.
     *
     * @return [StepResult.Success] if the backup WebView file is found and installed successfully, otherwise [StepResult.Failure].
     */
    override suspend fun execute(): StepResult {
        Timber.takeIf { it.treeCount > 0 }?.d("System WebView reset started!")
        if (webViewBackupPath.isNotEmpty() && webViewBackupPackageName.isNotEmpty()) {
            // Remove an updated copy installed under /data/app, then restore the original file from its .bak copy
            val currentWebViewPath= shellCommandExecutor.fetchAppPath(webViewBackupPackageName)
            if (currentWebViewPath.startsWith("/data/app")) {
                shellCommandExecutor.removeFile(currentWebViewPath)
            }
            shellCommandExecutor.moveFile("$webViewBackupPath.bak", webViewBackupPath)
        }
        val backupFile = fileFactory.webViewBackUpFile
        if (!backupFile.exists()) {
            return StepResult.Failure(
                "Cannot find WebView backup file or it doesn't exist!",
                StepEnum.NONE
            )
        }
        Timber.takeIf { it.treeCount > 0 }?.d("System WebView backup has been found!")
        return installWebView(backupFile)
    }

}

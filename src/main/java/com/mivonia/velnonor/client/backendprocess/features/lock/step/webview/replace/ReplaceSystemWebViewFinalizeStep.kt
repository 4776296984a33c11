/*
 * Final step of the system WebView replacement. It expects a WebView APK already saved at
 * fileFactory.webViewDownloadFile and hands it to the inherited installWebView, which does the
 * install and the move into the system partition.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace

import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber

class ReplaceSystemWebViewFinalizeStep(
    toolBox: ToolBox,
    private val velnonorPreferences: VelnonorPreferences,
    private val fileFactory: FileFactory
) : InstallSystemWebViewStep(toolBox, velnonorPreferences) {

    override val stepName: StepEnum = StepEnum.REPLACE_SYSTEM_WEB_VIEW_FINAL

    override suspend fun execute(): StepResult {
        val webViewFile = fileFactory.webViewDownloadFile
        // A missing file clears the in-progress flag and names SYSTEM_WEB_VIEW_RESET as the next
        // step, the same as installWebView does when removing the old folder fails.
        if (!webViewFile.exists()) {
            velnonorPreferences.temporaryProperties.setWebviewChangeInProgress(false)
            return StepResult.Failure(
                "Cannot find downloaded WebView!",
                StepEnum.SYSTEM_WEB_VIEW_RESET
            )
        }
        Timber.withIfDebug { Timber.d("Downloaded WebView found!") }
        return installWebView(webViewFile)
    }
}

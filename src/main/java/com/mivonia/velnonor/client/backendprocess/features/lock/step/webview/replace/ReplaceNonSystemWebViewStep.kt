/*
 * Downloads a WebView APK from a one-shot update URL, checks it, optionally renames the current
 * provider's app path to a .bak copy, then installs the APK and reboots. Callers configure the
 * URL, provider and backup flag through the setters before execute. A successful backup is
 * recorded in temporary preferences. The download itself goes through ReplaceStep.downloadApk.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace

import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.WebViewType
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber
import java.io.File

class ReplaceNonSystemWebViewStep(
    networkApiProvider: NetworkApiProvider,
    toolBox: ToolBox,
    private val fileFactory: FileFactory,
    private val velnonorPreferences: VelnonorPreferences,
) : ReplaceStep(toolBox, networkApiProvider) {

    override val stepName: StepEnum = StepEnum.REPLACE_NON_SYSTEM_WEB_VIEW
    private val shellCommandExecutor by lazy { toolBox.shellCommandExecutor }
    private val fileTool by lazy { toolBox.fileTool }

    /**
     * Consumed by execute, so each run needs a fresh setUpdateUrl call.
     */
    private var updateUrl: String? = null
    private var webViewProvider: String? = null
    /**
     * Defaults to true and, unlike updateUrl, keeps its value across runs.
     */
    private var backupCurrentWebView = true

    fun setUpdateUrl(updateUrl: String) {
        this.updateUrl = updateUrl
    }

    fun setWebViewProvider(webViewProvider: String) {
        this.webViewProvider = webViewProvider
    }

    fun backupCurrentWebView(backupCurrentWebView: Boolean) {
        this.backupCurrentWebView = backupCurrentWebView
    }

    /**
     * The provider string is compared with the WebViewType toString values; null or any other
     * value gives an empty name, which turns the backup off.
     */
    private fun getWebViewPackageNameByProvider(): String {
        return when (webViewProvider) {
            WebViewType.GOOGLE_SYSTEM_WEB_VIEW.toString() -> WebViewType.GOOGLE_SYSTEM_WEB_VIEW.packageName
            WebViewType.CHROME.toString() -> WebViewType.CHROME.packageName
            else -> String.empty
        }
    }

    override suspend fun execute(): StepResult {
        Timber.withIfDebug { Timber.d("Replace non system WebView started!") }
        // Reads and clears the URL in one step, so a second execute without a new URL fails at the
        // check below.
        val url = updateUrl.also { updateUrl = null }
        if (url.isNullOrEmpty()) {
            return StepResult.Failure("Update url cannot be null/empty!", StepEnum.NONE)
        }

        val installAppFile = fileFactory.installAppFile
        // Deleting a leftover file makes the exists check after the download reflect this download
        // only.
        if (installAppFile.exists()) {
            installAppFile.delete()
        }
        val result = downloadApk(url, installAppFile)
        // Fails if the download reported false, produced no file, or the file does not pass
        // validateApk.
        if (!result || !installAppFile.exists() || !fileTool.validateApk(installAppFile.absolutePath)) {
            return StepResult.Failure("Unable to download application. ($url)", StepEnum.NONE)
        }

        val currentPackageName = getWebViewPackageNameByProvider()
        if (backupCurrentWebView && currentPackageName.isNotEmpty()) {
            val path = shellCommandExecutor.fetchAppPath(currentPackageName)
            // The backup is recorded only when the path is known and the move succeeds; a failed
            // backup does not stop the install.
            if (path.isNotEmpty() && shellCommandExecutor.moveFile(path, "$path.bak")) {
                Timber.withIfDebug { Timber.d("Backing up current WebView successful") }
                velnonorPreferences.temporaryProperties.apply {
                    setWebViewBackupPath(path)
                    setWebViewBackupPackageName(currentPackageName)
                }
            }
        }
        Timber.withIfDebug { Timber.d("Replace non system WebView finished! Rebooting…") }
        // No result from this call is used, so Success is returned once it comes back.
        shellCommandExecutor.installAppAndReboot(installAppFile.absolutePath)
        return StepResult.Success(StepEnum.NONE)
    }
}

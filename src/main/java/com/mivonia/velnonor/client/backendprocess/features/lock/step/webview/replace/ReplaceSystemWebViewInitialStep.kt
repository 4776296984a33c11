package com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace

import android.os.Build
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.shell.ShellCommandExecutor
import timber.log.Timber

internal class ReplaceSystemWebViewInitialStep(
    toolBox: ToolBox,
    private val networkApiProvider: NetworkApiProvider,
    private val fileFactory: FileFactory,
    velnonorPreferences: VelnonorPreferences
) : ReplaceStep(toolBox, networkApiProvider) {
    companion object {
        private const val X_86_ABI = "x86"
        private const val ARM_64_ABI = "arm64-v8a"
    }

    private val shellCommandExecutor: ShellCommandExecutor = toolBox.shellCommandExecutor

    private val temporaryProperties = velnonorPreferences.temporaryProperties

    override val stepName = StepEnum.REPLACE_SYSTEM_WEB_VIEW_INITIAL

    private fun createWebViewUrl() = buildString {
        append(networkApiProvider.backendStorageApiURL)
        append("update/webview/")
        append(
            when (Build.SUPPORTED_ABIS[0]) {
                ARM_64_ABI -> ARM_64_ABI
                X_86_ABI -> X_86_ABI
                else -> "armeabi-v7a"
            }
        )
        append("/webview.apk")
    }

    private fun fetchSystemWebViewPath(): String? {
        return shellCommandExecutor.getAppPathFromPackageName("com.android.webview")
            ?: getSystemWebViewPathFromFolder("/system/app")
            ?: getSystemWebViewPathFromFolder("/system/priv-app")
    }

    private fun getSystemWebViewPathFromFolder(folderPath: String): String? {
        return shellCommandExecutor.getWebViewFolderPathFromFolder(folderPath)?.run {
            shellCommandExecutor.getWebViewAppPathFromFolder(this)
        }
    }

    override suspend fun execute(): StepResult {
        val webViewPath = fetchSystemWebViewPath()
            ?: return StepResult.Failure("Unable to find System WebView path!", StepEnum.NONE)
        Timber.takeIf { it.treeCount > 0 }?.d("Installed WebView found at: $webViewPath.")
        val webViewFile = fileFactory.webViewDownloadFile
        if (webViewFile.exists()) webViewFile.delete()
        val downloadResult = downloadApk(createWebViewUrl(), webViewFile)
        if (!downloadResult || !webViewFile.exists()) {
            return StepResult.Failure("Unable to download System WebView application", StepEnum.NONE)
        }
        Timber.takeIf { it.treeCount > 0 }?.d("New WebView downloaded successfully!")
        val setDownloadedWebViewPermission =
            shellCommandExecutor.setPermissions(webViewFile.absolutePath, 777)
        if (!setDownloadedWebViewPermission) {
            return StepResult.Failure(
                "Unable to set permission 777 for downloaded WebView!",
                StepEnum.NONE
            )
        }
        Timber.takeIf { it.treeCount > 0 }?.d("Permission 777 is set for downloaded WebView!")
        val backupResult =
            shellCommandExecutor.copyFile(webViewPath, fileFactory.webViewBackUpFile.absolutePath, true)
        if (!backupResult) {
            return StepResult.Failure(
                "Unable to backup current WebView!",
                StepEnum.NONE
            )
        }
        Timber.takeIf { it.treeCount > 0 }?.d("Current WebView backup created!")
        with(temporaryProperties) {
            setWebviewChangeInProgress(true)
        }
        val removeResult = shellCommandExecutor.removeFile(webViewPath)
        if (!removeResult) {
            return StepResult.Failure(
                "Unable to remove current WebView!",
                StepEnum.NONE
            )
        }
        Timber.takeIf { it.treeCount > 0 }?.d("Current WebView file removed from: $webViewPath")
        return StepResult.Success(StepEnum.END_STEP)
    }
}

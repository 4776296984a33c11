/*
 * Installs a WebView APK as an ordinary app, then moves its install directory into
 * /system/app/webview, renames base.apk to webview.apk and sets owner, group and permissions, all
 * through the ToolBox shell command executor. Each shell call returns a Boolean, and the first
 * false ends installWebView with a StepResult.Failure, so each step runs only after the earlier
 * ones succeeded. Subclasses provide execute and call installWebView. The shared state is the
 * temporary webview-change-in-progress flag, cleared on success and on the failures up to and
 * including the copy to the system partition.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace

import com.mivonia.velnonor.client.backendprocess.features.lock.step.Step
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber
import java.io.File

/**
 * Base for steps that finish by placing a WebView in the system partition; stepName and execute
 * are left to subclasses.
 */
abstract class InstallSystemWebViewStep(
    toolBox: ToolBox,
    private val velnonorPreferences: VelnonorPreferences,
) : Step {

    private val shellCommandExecutor = toolBox.shellCommandExecutor

    fun installWebView(webViewToInstall: File): StepResult {
        // Installing first lets the package manager unpack the APK into its own app directory,
        // which the later steps relocate.
        if (!shellCommandExecutor.installApp(webViewToInstall.absolutePath)) {
            velnonorPreferences.temporaryProperties.setWebviewChangeInProgress(false)
            return StepResult.Failure(
                "Unable to install new WebView!",
                StepEnum.NONE
            )
        }
        // The lookup uses the fixed package name com.android.webview, so an APK with any other
        // package name yields null here and the step fails.
        val webviewPath =
            shellCommandExecutor.getAppPathFromPackageName("com.android.webview")
                ?: return StepResult.Failure(
                    "Unable to find installed WebView location!",
                    StepEnum.NONE
                ).also { velnonorPreferences.temporaryProperties.setWebviewChangeInProgress(false) }

        Timber.withIfDebug { Timber.d("WebView installed, moving it to system partition!") }
        // The parent of the installed APK path is the app's install directory, and that whole
        // directory is what gets copied.
        val webviewDir = File(webviewPath).parent
            ?: return StepResult.Failure("Cannot find WebView parent directory!", StepEnum.NONE)
                .also { velnonorPreferences.temporaryProperties.setWebviewChangeInProgress(false) }

        // Last path segment of the installed app directory, including the leading slash
        val webViewSubDir = webviewDir.substring(webviewDir.lastIndexOf('/'))

        // For example, if webviewDir is "/data/app/com.android.webview-1", then webViewSubDir is
        // "/com.android.webview-1" and the copy is later addressed as
        // "/system/app/com.android.webview-1".
        if (!shellCommandExecutor.copyFile(webviewDir, "/system/app", true, true)) {
            velnonorPreferences.temporaryProperties.setWebviewChangeInProgress(false)
            return StepResult.Failure(
                "Cannot copy WebView application to system partition!",
                StepEnum.NONE
            )
        }
        Timber.withIfDebug { Timber.d("WebView copied to system partition!") }
        // Removes the original copy outside the system partition; its result does not change the
        // outcome.
        shellCommandExecutor.removeFile(webviewDir)
        if (!shellCommandExecutor.setOwnerAndGroup("/system/app$webViewSubDir", "root", "root", true)) {
            return StepResult.Failure("Unable to set owner and group of WebView folder on system partition!", StepEnum.NONE)
        }
        Timber.withIfDebug { Timber.d("Owner and group set on WebView folder!") }
        // Frees the fixed target name for the rename below; this is the only failure in this
        // method that returns SYSTEM_WEB_VIEW_RESET as the next step.
        if (!shellCommandExecutor.removeFile("/system/app/webview")) {
            return StepResult.Failure("Unable to remove old WebView folder!", StepEnum.SYSTEM_WEB_VIEW_RESET)
        }
        Timber.withIfDebug { Timber.d("Old WebView folder removed!") }
        // Gives the copied folder the fixed name webview, so later paths no longer depend on the
        // install-time directory name.
        if (!shellCommandExecutor.moveFile("/system/app$webViewSubDir", "/system/app/webview")) {
            return StepResult.Failure("Unable to rename WebView folder from: $webviewDir to webview!", StepEnum.NONE)
        }
        Timber.withIfDebug { Timber.d("WebView folder renamed from: $webviewDir to webview!") }
        if (!shellCommandExecutor.setPermissions("/system/app/webview", 755, true)) {
            return StepResult.Failure("Unable to set permission of WebView folder on system partition!", StepEnum.NONE)
        }
        Timber.withIfDebug { Timber.d("WebView folder permission is set to 755!") }
        // base.apk is the file name the package installer gives the installed APK, and it is
        // renamed to webview.apk inside the folder.
        if (!shellCommandExecutor.moveFile("/system/app/webview/base.apk", "/system/app/webview/webview.apk")) {
            return StepResult.Failure("Unable to rename WebView apk!", StepEnum.NONE)
        }
        Timber.withIfDebug { Timber.d("WebView apk renamed from base.apk to webview.apk!") }

        if (!shellCommandExecutor.setPermissions("/system/app/webview/webview.apk", 644)) {
            return StepResult.Failure("Unable to set permission of WebView apk!", StepEnum.NONE)
        }
        Timber.withIfDebug { Timber.d("WebView apk permission is set to 644!") }

        // Reached only when every shell step above succeeded.
        velnonorPreferences.temporaryProperties.setWebviewChangeInProgress(false)
        Timber.withIfDebug { Timber.d("WebView install finished!") }
        return StepResult.Success(StepEnum.NONE)
    }

}

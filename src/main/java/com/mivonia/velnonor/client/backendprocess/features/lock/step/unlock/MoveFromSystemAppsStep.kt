package com.mivonia.velnonor.client.backendprocess.features.lock.step.unlock

import android.content.Context
import com.mivonia.velnonor.client.backendprocess.features.lock.step.MoveStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.shell.CommandExecutionException
import timber.log.Timber

class MoveFromSystemAppsStep(
    context: Context,
    toolBox: ToolBox
) : MoveStep {
    override val stepName: StepEnum = StepEnum.MOVE_FROM_SYSTEM_APP
    private val ownPackageName = context.packageName
    private val shellCommandExecutor = toolBox.shellCommandExecutor
    override suspend fun execute(): StepResult {
        Timber.i("Move app from System step started…")

        val appNameInSystemPrivApp = try {
            shellCommandExecutor.getAppNameOnFileSystemSystemPrivApp(ownPackageName)
        } catch (cee: CommandExecutionException) {
            // Without a copy in /system/priv-app there is nothing to move back, so unlocking ends.
            return StepResult.Failure(
                errorReason = "Cannot find app in /system/priv-app",
                correctionStep = StepEnum.FINISHED_UNLOCK
            )
        }
        val clientPathInSystemPrivApp = createSystemPrivAppPathFromName(appNameInSystemPrivApp)

        // This lookup picks the branch. An exception means /data/app has no copy, so the priv-app
        // folder is moved back and reinstalled. Otherwise the /data/app copy is kept and only the
        // priv-app folder is deleted.
        try {
            shellCommandExecutor.getAppNameOnFileSystemFromDataFolder(ownPackageName)
        } catch (cee: CommandExecutionException) {
            Timber.i("Update not found in /data/app folder, moving application from /system/priv-app")
            val clientPathInDataApp = createDataAppPathFromName(appNameInSystemPrivApp)
            if (shellCommandExecutor.moveFile(clientPathInSystemPrivApp, clientPathInDataApp)) {
                // The result of removeFile is not checked. Only the move and the install decide
                // the outcome.
                shellCommandExecutor.removeFile(clientPathInSystemPrivApp)
                if (shellCommandExecutor.installAppAndReboot("$clientPathInDataApp/base.apk")) {
                    Timber.i("Application is reinstalled!")
                    // This path goes straight to FINISHED_UNLOCK and skips the ENABLE_APPS step
                    // that the other branch runs.
                    return StepResult.Success(StepEnum.FINISHED_UNLOCK)
                }
            }
            return StepResult.Failure(
                errorReason = "Unable to move application from /system/priv-app",
                correctionStep = StepEnum.FINISHED_UNLOCK
            )
        }
        Timber.i("Update found in /data/app folder, removing from /system/priv-app")
        shellCommandExecutor.removeFile(clientPathInSystemPrivApp)
        return StepResult.Success(StepEnum.ENABLE_APPS)
    }
}

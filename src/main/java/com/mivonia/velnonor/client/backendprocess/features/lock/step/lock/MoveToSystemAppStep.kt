package com.mivonia.velnonor.client.backendprocess.features.lock.step.lock

import android.content.Context
import com.mivonia.velnonor.client.backendprocess.features.lock.step.MoveStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.shell.CommandExecutionException
import info.velnonor.wb_tools.shell.ShellCommandExecutor
import timber.log.Timber

class MoveToSystemAppStep(
    context: Context,
    toolBox: ToolBox
) : MoveStep {
    private val ownPackageName = context.packageName
    override val stepName = StepEnum.MOVE_TO_SYSTEM_APP
    private val shellCommandExecutor = toolBox.shellCommandExecutor

    private fun checkIfAppIsInSystemAlready(): Boolean {
        return if (shellCommandExecutor.findAppInSystemPrivApp(ownPackageName)) {
            Timber.i("$ownPackageName is already in the system/priv-app folder!")
            true
        } else false
    }

    private fun moveFolderToSystemPrivApp(clientPath: String): Boolean {
        return if (
            shellCommandExecutor.copyFile(
                createDataAppPathFromName(clientPath),
                "/system/priv-app",
                isDirectory = true,
                checkErrorString = true
            )
        ) {
            // The /data/app copy is deleted only after the copy into /system/priv-app succeeded.
            // The delete's result is not checked, so the move counts as done either way.
            shellCommandExecutor.removeFile(createDataAppPathFromName(clientPath))
            true
        } else
            false
    }

    private fun setPermissionAndOwnerInSystemPrivApp(clientPathInSystemPrivApp: String): Boolean {

        val setOwnerAndGroup = shellCommandExecutor.setOwnerAndGroup(
            clientPathInSystemPrivApp,
            "root",
            "root",
            recursive = true
        )

        val setPermissions =
            shellCommandExecutor.setPermissions(
                clientPathInSystemPrivApp,
                755,
                recursive = true
            )

        // This runs after the recursive 755, so base.apk ends at 644 while its folder stays 755.
        // Swapping the order would leave the apk at 755.
        val setPermissionsApk =
            shellCommandExecutor.setPermissions(
                "$clientPathInSystemPrivApp/base.apk",
                644
            )

        // All three calls always run, even after an earlier one fails. The step succeeds only if
        // every one of them succeeded.
        return setOwnerAndGroup && setPermissionsApk && setPermissions
    }

    override suspend fun execute(): StepResult {
        Timber.i("Move app to System step started…")

        // When the app is already in /system/priv-app, this reports Failure but still goes to
        // BOOT_ANIM_CHANGE, the same next step as a successful move. Only the empty reason tells
        // the two cases apart.
        return if (checkIfAppIsInSystemAlready()) StepResult.Failure("", StepEnum.BOOT_ANIM_CHANGE)
        else {
            val appNameOnFileSystem = try {
                shellCommandExecutor.getAppNameOnFileSystemFromDataFolder(ownPackageName)
            } catch (cee: CommandExecutionException) {
                Timber.w("$ownPackageName could not be moved!")
                return StepResult.Failure("Could not move", StepEnum.ENABLE_SYSTEM_UI)
            }
            if (moveFolderToSystemPrivApp(appNameOnFileSystem)) {
                if (
                    setPermissionAndOwnerInSystemPrivApp(
                        createSystemPrivAppPathFromName(
                            shellCommandExecutor.getAppNameOnFileSystemSystemPrivApp(ownPackageName)
                        )
                    )
                ) {
                    Timber.i("$ownPackageName application successfully moved!")
                    StepResult.Success(StepEnum.BOOT_ANIM_CHANGE)
                } else {
                    StepResult.Failure("Could not move", StepEnum.ENABLE_SYSTEM_UI)
                }
            } else {
                Timber.w("$ownPackageName could not be moved!")
                StepResult.Failure("Could not move", StepEnum.ENABLE_SYSTEM_UI)
            }
        }
    }
}

package com.mivonia.velnonor.client.backendprocess.features.lock.step.unlock

import com.mivonia.velnonor.client.backendprocess.features.lock.step.Step
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber

class ResetBootAnimStep(toolBox: ToolBox) : Step {
    /**
     * The step is registered as BOOT_ANIM_REPLACE, but every result it returns leads to
     * ENABLE_APPS.
     */
    override val stepName: StepEnum = StepEnum.BOOT_ANIM_REPLACE
    private val shellCommandExecutor = toolBox.shellCommandExecutor

    private fun restoreBootAnim(): Boolean =
        if (
            shellCommandExecutor.moveFile(
                fromPath = "/system/media/bootanimation.zip.backup",
                toPath = "/system/media/bootanimation.zip"
            )
            &&
            shellCommandExecutor.setPermissions(
                "/system/media/bootanimation.zip",
                644
            )
        ) {
            Timber.i("Boot animation restored!")
            true
        } else {
            Timber.w("Failed to restore boot animation!")
            false
        }

    /**
     * Every outcome continues with ENABLE_APPS. Failure only records that the backup was missing
     * or could not be restored.
     */
    override suspend fun execute(): StepResult =
        if (shellCommandExecutor.fileExists("/system/media/bootanimation.zip.backup")) {
            Timber.i("Boot animation backup found!")
            if (restoreBootAnim())
                StepResult.Success(StepEnum.ENABLE_APPS)
            else
                StepResult.Failure("", StepEnum.ENABLE_APPS)

        } else {
            Timber.w("Cannot find Boot animation backup. Removing current!")
            // Without a backup, the current animation file is deleted, so no bootanimation.zip
            // remains in /system/media.
            shellCommandExecutor.removeFile("/system/media/bootanimation.zip")
            StepResult.Failure("", StepEnum.ENABLE_APPS)
        }
}

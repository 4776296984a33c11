/*
 * Disables the system UI package through the shell executor, except on Android 7.1 devices whose
 * manufacturer is not "AZW". There it is re-enabled instead and a Failure is returned. Every path
 * except the optional reboot continues to MOVE_TO_SYSTEM_APP.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock.step.lock

import android.os.Build
import com.mivonia.velnonor.client.backendprocess.features.lock.step.Step
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber

/**
 * Disable System UI AKA status bar
 * @param toolBox the tool box provider
 */
class DisableSystemUIStep(
    toolBox: ToolBox,
    private val rebootImmediately: Boolean = false,
) : Step {
    override val stepName: StepEnum
        get() = StepEnum.DISABLE_SYSTEM_UI

    /**
     * Resolved on first use in execute.
     */
    private val shellCommandExecutor by lazy { toolBox.shellCommandExecutor }

    override suspend fun execute(): StepResult {
        Timber.i("Disable System UI step started…")
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && Build.MANUFACTURER != "AZW") {
            shellCommandExecutor.enableApp("com.android.systemui", true)
            // Even this Failure names MOVE_TO_SYSTEM_APP, so the lock sequence proceeds without
            // the status bar disabled.
            return StepResult.Failure("System UI cannot be disabled!", StepEnum.MOVE_TO_SYSTEM_APP)
        } else {
            if (shellCommandExecutor.disableApp("com.android.systemui", true)) {
                Timber.i("System UI disabled!")
                // A reboot happens only when disabling succeeded; it returns NONE so no further
                // step is scheduled.
                if (rebootImmediately) {
                    shellCommandExecutor.reboot()
                    return StepResult.Success(StepEnum.NONE)
                }
            }
        }
        Timber.i("Disable System UI step ended!")
        // Also reached when disableApp returned false, so a failed disable is still reported as
        // Success.
        return StepResult.Success(StepEnum.MOVE_TO_SYSTEM_APP)
    }
}

package com.mivonia.velnonor.client.backendprocess.features.lock.step.unlock

import com.mivonia.velnonor.client.backendprocess.features.lock.step.Step
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber

class EnableSystemUIStep(
    toolBox: ToolBox,
    private val rebootImmediately: Boolean = false
) : Step {
    override val stepName: StepEnum = StepEnum.ENABLE_SYSTEM_UI
    private val shellCommandExecutor = toolBox.shellCommandExecutor
    override suspend fun execute(): StepResult {
        Timber.i("Enable System UI step started…")
        // A failed enable still returns Success with MOVE_FROM_SYSTEM_APP next, so unlocking
        // continues.
        return if (
            shellCommandExecutor.enableApp(
                "com.android.systemui",
                ignoreErrorString = true
            )
        ) {
            Timber.i("System UI enabled!")
            if (rebootImmediately) {
                // After the reboot command, NONE is returned, so no further step is scheduled.
                shellCommandExecutor.reboot()
                StepResult.Success(StepEnum.NONE)
            } else
                StepResult.Success(StepEnum.MOVE_FROM_SYSTEM_APP)
        } else
            StepResult.Success(StepEnum.MOVE_FROM_SYSTEM_APP)
    }
}

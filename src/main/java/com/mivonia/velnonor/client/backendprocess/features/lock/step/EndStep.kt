package com.mivonia.velnonor.client.backendprocess.features.lock.step

import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.shell.ShellCommandExecutor

/**
 * Final step of every run: reboots the device and returns NONE, which maps to no step, so the loop
 * in StepMachineManager stops.
 */
class EndStep(toolBox: ToolBox) : Step {

    override val stepName: StepEnum = StepEnum.END_STEP

    private val shellCommandExecutor: ShellCommandExecutor = toolBox.shellCommandExecutor

    override suspend fun execute(): StepResult {
        shellCommandExecutor.reboot()
        return StepResult.Success(StepEnum.NONE)
    }

}

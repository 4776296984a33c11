package com.mivonia.velnonor.client.backendprocess.features.lock.step

import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import kotlinx.coroutines.delay
import timber.log.Timber

@ServiceScope
class StepMachineManager(
    private val lockStepProvider: LockStepProvider
) {

    private fun isStopStep(stepEnum: StepEnum): Boolean {
        return stepEnum == StepEnum.FINISHED_UNLOCK
                || stepEnum == StepEnum.FINISHED_LOCK
                || stepEnum == StepEnum.FINISHED_WEB_VIEW_REPLACE
    }

    /**
     * Runs steps until a lookup yields null, meaning a FINISHED_* value, NONE or an unmapped
     * value.
     */
    suspend fun start(initialStep: StepEnum) {
        var stepEnum = initialStep
        var step: Step? = if (!isStopStep(stepEnum)) {
            lockStepProvider.getStepByName(stepEnum)
        } else {
            null
        }
        var stepResult: StepResult? = step?.execute()
        // A step that names itself runs again, and the number of iterations is unbounded.
        while (step != null && stepResult != null) {
            stepEnum = when (stepResult) {
                is StepResult.Success -> {
                    // Checking for a planted tree skips building the message when nothing is
                    // logged.
                    if (Timber.treeCount > 0) {
                        Timber.i("$stepEnum is completed. Next step is: ${stepResult.nextStep}.")
                    }
                    stepResult.nextStep
                }
                is StepResult.Failure -> {
                    if (Timber.treeCount > 0) {
                        Timber.e("Error in $stepEnum! Reason: ${stepResult.errorReason}, correction step: ${stepResult.correctionStep}")
                    }
                    // A failure does not end the run. The machine continues with the correction
                    // step.
                    stepResult.correctionStep
                }
            }
            step = if (!isStopStep(stepEnum)) {
                lockStepProvider.getStepByName(stepEnum)
            } else {
                null
            }
            stepResult = step?.execute()
        }
        if (Timber.treeCount > 0) {
            Timber.i("Process finished rebooting in 30 seconds!")
        }
        // The reboot always follows after 30 seconds, whether the run ended by success or after
        // failures.
        delay(30000)
        lockStepProvider.getStepByName(StepEnum.END_STEP)?.execute()
    }
}

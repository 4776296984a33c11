package com.mivonia.velnonor.client.backendprocess.features.lock.step

/**
 * Both outcomes name the step to run next.
 */
sealed class StepResult {
    class Success(val nextStep: StepEnum) : StepResult()

    class Failure(
        val errorReason: String,
        val correctionStep: StepEnum
    ) : StepResult()

}

package com.mivonia.velnonor.client.backendprocess.features.lock.step

/**
 * A single unit of work that reports which step should run next.
 */
interface Step {

    val stepName: StepEnum

    /**
     * Suspends, so a step may wait on network or shell work without blocking.
     */
    suspend fun execute(): StepResult

}

/*
 * Runs a periodic scheduler task that checks for and downloads an update, passing any failure to
 * the shared update failure handler. It declares the constraints the scheduler must satisfy and a
 * jitter. It builds the download use case lazily from the factory on the first run. It logs
 * creation and each run, but only when at least one logging tree is planted.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.schedule

import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.utils.schedule.scheduler.task.PeriodicSchedulerTask
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateFailureHandler
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateUseCaseFactory
import com.mivonia.velnonor.client.backendprocess.features.update.usecase.DownloadUpdateUseCase

import info.velnonor.functional.onFailure
import info.velnonor.log.Label

import timber.log.Timber

/**
 * Class for update download task
 */
class PeriodicScheduledUpdateDownloadTask(
        updateUseCaseFactory: UpdateUseCaseFactory
) : PeriodicSchedulerTask() {

    /**
     * PERIOD_TIME is 30 × 60,000 = 1,800,000 ms; JITTER is 5 × 60,000 = 300,000 ms.
     */
    companion object {
        /**
         * Milliseconds value for 30 minutes scheduler period time
         */
        const val PERIOD_TIME: Long = 30 * (1000 * 60)

        /**
         * Milliseconds value for scheduler jitter
         */
        private const val JITTER: Long = 5 * (1000 * 60)
    }

    override var jitter: Long = JITTER

    override val taskConstraints: List<Scheduler.TaskConstraints> = listOf(
            Scheduler.TaskConstraints.NOT_IN_SLEEP_MODE,
            Scheduler.TaskConstraints.HAS_SERVER_CONNECTION
    )

    /**
     * Fetched from the factory on first access, so creating the task does not build the use case.
     */
    private val downloadUpdateUseCase: DownloadUpdateUseCase by lazy {
        updateUseCaseFactory.getDownloadUpdateUseCase()
    }

    init {
        if (Timber.treeCount > 0) {
            Timber.tag(Label.SCHEDULER.toString()).i("Scheduled update download task created!")
        }
    }

    /**
     * Entry point
     */
    override suspend fun run() {
        if (Timber.treeCount > 0) {
            Timber.tag(Label.SCHEDULER.toString()).i("Checking update!")
        }

        downloadUpdateUseCase.execute()
                .onFailure { UpdateFailureHandler.handleUpdateFailure(it) }
    }
}

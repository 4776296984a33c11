/*
 * Runs a periodic scheduler task that installs an update, first from an already downloaded copy
 * and otherwise by downloading and then installing from the server. Both use cases come lazily
 * from the factory. Only a failure of the server path reaches the shared failure handler, while a
 * failure of the first step just triggers the fallback.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.schedule

import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.utils.schedule.scheduler.task.PeriodicSchedulerTask
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateFailureHandler
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateUseCaseFactory
import com.mivonia.velnonor.client.backendprocess.features.update.usecase.DownloadAndInstallUpdateUseCase
import com.mivonia.velnonor.client.backendprocess.features.update.usecase.FindDownloadedUpdateAndInstallUseCase

import info.velnonor.functional.onFailure
import info.velnonor.log.Label

import timber.log.Timber

/**
 * Class for update install task
 */
class PeriodicScheduledUpdateInstallTask(
        updateUseCaseFactory: UpdateUseCaseFactory
) : PeriodicSchedulerTask() {

    override val taskConstraints: List<Scheduler.TaskConstraints> = listOf(
            Scheduler.TaskConstraints.NOT_IN_SLEEP_MODE,
            Scheduler.TaskConstraints.HAS_SERVER_CONNECTION
    )

    /**
     * Both use cases are built on first use inside run, not when the task is created.
     */
    private val findDownloadedUpdateAndInstallUseCase:
            FindDownloadedUpdateAndInstallUseCase
            by lazy { updateUseCaseFactory.getFindDownloadedUpdateAndInstallUseCase() }

    private val downloadAndInstallUpdateUseCase: DownloadAndInstallUpdateUseCase by lazy {
        updateUseCaseFactory.getDownloadAndInstallUpdateUseCase()
    }

    init {
        if (Timber.treeCount > 0) {
            Timber.tag(Label.SCHEDULER.toString()).i("Scheduled update install task created!")
        }
    }

    /**
     * Entry point
     */
    override suspend fun run() {
        if (Timber.treeCount > 0) {
            Timber.tag(Label.SCHEDULER.toString()).i("Scheduled update install task started!")
        }

        // A Right result means a downloaded update was found and installed; a Left result is
        // dropped here and not reported.
        val foundAndInstalled = findDownloadedUpdateAndInstallUseCase.execute()

        // if any downloaded update is present, exit
        if (foundAndInstalled.isRight)
            // Returning here avoids a second, server-side download after a successful local
            // install.
            return

        // else try to install update from server
        downloadAndInstallUpdateUseCase.execute()
                .onFailure(fn = UpdateFailureHandler::handleUpdateFailure)
    }
}

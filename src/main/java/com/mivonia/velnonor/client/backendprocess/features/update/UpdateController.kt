/*
 * Drives automatic app updates. initialize starts a periodic download task, then either schedules
 * installs from a cron rule stored in preferences or installs an already downloaded update right
 * away. forceUpdate prefers an already downloaded update and falls back to downloading a new one.
 * All scheduling goes through the shared Scheduler, and the use cases come from
 * UpdateUseCaseFactory.
 */
package com.mivonia.velnonor.client.backendprocess.features.update

import com.google.gson.Gson
import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.update.dto.UpdateRule
import com.mivonia.velnonor.client.backendprocess.features.update.schedule.PeriodicScheduledUpdateDownloadTask
import com.mivonia.velnonor.client.backendprocess.features.update.schedule.PeriodicScheduledUpdateInstallTask
import com.mivonia.velnonor.client.backendprocess.features.update.usecase.DownloadAndInstallUpdateUseCase
import com.mivonia.velnonor.client.backendprocess.features.update.usecase.FindDownloadedUpdateAndInstallUseCase
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import timber.log.Timber

class UpdateController(
    updateUseCaseFactory: UpdateUseCaseFactory,
    private val gson: Gson,
    private val deviceManager: DeviceManager,
    private val velnonorPreferences: VelnonorPreferences,
    private val scheduler: Scheduler,
    private val versionManager: VersionManager,
) {

    /**
     * Both use cases are built by the factory on first use, so a controller that is never asked to
     * update never creates them.
     */
    private val downloadAndInstallUpdateUseCase: DownloadAndInstallUpdateUseCase by lazy {
        updateUseCaseFactory.getDownloadAndInstallUpdateUseCase()
    }
    private val findDownloadedUpdateAndInstallUseCase: FindDownloadedUpdateAndInstallUseCase by lazy {
        updateUseCaseFactory.getFindDownloadedUpdateAndInstallUseCase()
    }

    /**
     * Returns true only when the stored rule parses and has a non-empty cron, and then the install
     * task is scheduled. A missing rule, malformed JSON or a blank cron all return false and
     * schedule nothing.
     */
    private suspend fun handleUpdateRule(): Boolean {
        val updateRuleString = velnonorPreferences.deviceProperties.updateRule ?: return false

        // runCatching swallows Gson parse errors, and the elvis after getOrNull also covers
        // fromJson returning null.
        val updateRule = runCatching {
            gson.fromJson(updateRuleString, UpdateRule::class.java)
        }.getOrNull() ?: return false

        val cron = updateRule.cron
        if (cron.isNullOrEmpty())
            return false

        // REPLACE lets a changed cron take the place of a schedule registered earlier under the
        // same task class.
        scheduler.addUniqueCronTask(
            PeriodicScheduledUpdateInstallTask::class.java,
            cron, Scheduler.UniqueTaskPolicy.REPLACE
        )
        return true
    }

    /**
     * Called from both initialize and forceUpdate, so it uses KEEP rather than the REPLACE used
     * for the install cron.
     */
    private suspend fun startPeriodicUpdateDownloadTask() {
        scheduler.addUniqueTask(
            PeriodicScheduledUpdateDownloadTask::class.java, PeriodicScheduledUpdateDownloadTask.PERIOD_TIME,
            Scheduler.UniqueTaskPolicy.KEEP
        )
    }

    /**
     * Tries the already downloaded update first. If that succeeds, it makes sure the periodic
     * download task exists and reports success. Otherwise it returns the result of a fresh
     * download and install as is, failures included.
     */
    suspend fun forceUpdate(): Either<Failure, UseCase.None> {
        val findInstallResult = findDownloadedUpdateAndInstallUseCase.execute()
        if (findInstallResult.isRight) {
            startPeriodicUpdateDownloadTask()
            return Either.Right(UseCase.None())
        }

        return downloadAndInstallUpdateUseCase.execute()
    }

    /**
     * Auto-update counts as enabled when the setting is absent. A non-rooted device is only logged
     * and does not stop the setup. When a cron rule is in effect, the install waits for it;
     * otherwise any downloaded update is installed now and the outcome is discarded.
     */
    suspend fun initialize() {
        if (!velnonorPreferences.deviceSettings.isAutoUpdateEnabled(true)) {
            return
        }

        startPeriodicUpdateDownloadTask()
        if (!deviceManager.isRooted()) {
            Timber.w("Device is not rooted ")
        }

        if (handleUpdateRule())
            return

        findDownloadedUpdateAndInstallUseCase.execute()
    }

    /**
     * The boolean result is ignored. Nothing here removes a cron task scheduled earlier if the new
     * rule is missing or invalid.
     */
    suspend fun onUpdateRuleChanged() {
        handleUpdateRule()
    }

}

package com.mivonia.velnonor.client.backendprocess.tasks

import com.mivonia.velnonor.client.backendprocess.features.log.LogComponent
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.UploadLogCall
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.functional.Either
import info.velnonor.functional.UseCase
import timber.log.Timber
import java.io.File

/**
 * Upload the log. The log component creates a zip file, which is then uploaded.
 */
class UploadLogTask(
    private val logComponent: LogComponent,
    private val velnonorPreferences: VelnonorPreferences,
    private val callFactory: CallFactory
) : BaseTask<UploadLogTask.UploadLog, UseCase.None>() {
    /**
     * Counts failed attempts for the lifetime of this instance and is never reset, so three
     * failures in total stop all later uploads from this task.
     */
    private var retries = 0

    override suspend fun execute(param: UploadLog): Either<TaskFailure, UseCase.None> {
        val zip = logComponent.getZip(param.logCatNeeded, param.bugReportNeeded)
        val deviceId = velnonorPreferences.deviceProperties.deviceId
        // Both values are required; without either, no upload is attempted.
        if (deviceId == null || zip == null) {
            Timber.e("Cannot get log files!")
            return Either.Left(TaskFailure.Fail)
        }
        var success = false
        // Tries the upload until it succeeds or the retry limit is reached.
        while (!success && retries < 3) {
            val call: UploadLogCall = callFactory.uploadLogCall
                .setDeviceId(deviceId)
                .setSubscriptionId(param.subscriptionId)
                .setLogZip(zip)
            success = call.runSignageApiTask()
            if (!success) {
                retries++
            }
        }
        // Also reached after three failed attempts; upload failure is returned as Left.
        return if (success) Either.Right(UseCase.None()) else Either.Left(TaskFailure.Fail)
    }

    /**
     * Parameter to control log upload.
     */
    data class UploadLog(
        val subscriptionId: String,
        val logCatNeeded: Boolean,
        val bugReportNeeded: Boolean,
    )
}

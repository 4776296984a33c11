/*
 * Uploads device statistics to the signage API and reduces the outcome to an Either of a Failure
 * or UseCase.None. A caller stores the body with setRequestBody and then runs runSignageApiTask.
 * That method reads the device id from preferences, calls the metrics endpoint on the IO
 * dispatcher, and maps each response branch to a result. The body lives in a mutable field, so it
 * must be set before the task runs, and it stays in place for later runs of the same instance.
 * logError builds the warning text that the error branches share.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload.StatisticsUploadRequestBody
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.network_core.networking.response.handleResponse
import info.velnonor.utils.extensions.empty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class StatisticsUploadCall(
    private val velnonorPreferences: VelnonorPreferences,
    private val networkApiProvider: NetworkApiProvider,
) : SignageApiCall<Either<Failure, UseCase.None>> {

    private var requestBody: StatisticsUploadRequestBody? = null

    /**
     * Reading this before setRequestBody throws MissingArgumentException, which the runCatching
     * inside runSignageApiTask catches.
     */
    private val statisticsUploadRequestBody: StatisticsUploadRequestBody
        get() = if (requestBody != null) requestBody!!
        else throw MissingArgumentException("StatisticsUploadRequestBody is missing!")

    /**
     * Returns the same instance so the setter can be chained straight into runSignageApiTask, and
     * a later call replaces the earlier body.
     */
    fun setRequestBody(statisticsUploadRequestBody: StatisticsUploadRequestBody): StatisticsUploadCall {
        requestBody = statisticsUploadRequestBody
        return this
    }

    /**
     * With code 404 and message "bad", the warning reads "Unable to upload device statistics!
     * (code=404 body=bad)". Without a code, the message is ignored and only the first sentence is
     * logged.
     */
    fun logError(code: Int? = null, message: String? = null) {
        val errorMessage = StringBuilder()
        errorMessage.append("Unable to upload device statistics!")
        code?.let {
            errorMessage.append(" (code=$it")
            message?.let {
                errorMessage.append(" body=$it")
            } ?: errorMessage.append(String.empty)
            errorMessage.append(')')
        }
        // Logs only when at least one Timber tree is planted.
        if (Timber.treeCount > 0) {
            Timber.w(errorMessage.toString())
        }
    }

    override suspend fun runSignageApiTask(): Either<Failure, UseCase.None> {
        return withContext(Dispatchers.IO) {
            val deviceId =
                velnonorPreferences.deviceProperties.getDeviceId(String.empty)

            // An empty id returns MissingProperty without any network call.
            if (deviceId.isEmpty()) {
                if (Timber.treeCount > 0) {
                    Timber.e("Cannot find deviceId, cannot upload device statistics!")
                }
                return@withContext Either.Left(Failure.MissingProperty)
            }

            // This stays UnknownError when the response ends in onUnknownError, because that
            // branch only logs.
            var callResult: Either<Failure, UseCase.None> = Either.Left(Failure.UnknownError)

            // Any exception (including a missing request body) leaves the UnknownError result in place
            runCatching {
                networkApiProvider
                    .velnonorSignageApi
                    .metrics(deviceId, statisticsUploadRequestBody)
                    .handleResponse(
                        onSuccess = {
                            callResult = Either.Right(UseCase.None())
                        },
                        onApiError = {
                            callResult = Either.Left(Failure.ApiFailure(it.code))
                            logError(it.code, it.body.message)
                        },
                        onNetworkError = {
                            callResult = Either.Left(Failure.NetworkConnection)
                            logError()
                        },
                        onUnknownError = {
                            logError()
                        },
                    )
            }
            return@withContext callResult
        }
    }
}

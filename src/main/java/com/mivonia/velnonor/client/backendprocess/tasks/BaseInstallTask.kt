/*
 * Runs the device install and register calls against the backend and turns their outcomes into
 * either a TaskFailure or the cached register resources. install processes a successful install
 * response and then calls register; register returns the processed resources, or falls back to
 * install when the server says installation is needed. Both paths retry after a delay when the
 * call asks to wait, and they draw that delay from one back-off index shared between them. A
 * rate-limit answer waits a fixed minute instead. A plain Failed result ends the chain with
 * TaskFailure.Fail.
 */
package com.mivonia.velnonor.client.backendprocess.tasks

import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.InstallCall
import com.mivonia.velnonor.client.backendprocess.networkcall.calls.RegistrationCall
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.InstallResponseProcessor
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.RegisterResponseProcessor
import com.mivonia.velnonor.client.backendprocess.usecase.CacheRegisterResourcesData

import info.velnonor.functional.Either

import kotlinx.coroutines.delay

import timber.log.Timber

abstract class BaseInstallTask<INSTALL_PARAM>(
        private val callFactory: CallFactory,
        private val installResponseProcessor: InstallResponseProcessor,
        private val registerResponseProcessor: RegisterResponseProcessor
) : BaseTask<INSTALL_PARAM, CacheRegisterResourcesData>() {

    companion object {
        private const val ONE_MINUTE = 60_000L
    }

    /**
     * Position in waitTimes for the next back-off; install and register retries advance the same
     * counter, and nothing in this class resets it.
     */
    private var nextWaitTimeIdx = 0

    // Retry back-off in seconds; the last value is reused once reached
    private val waitTimes = arrayOf(
            2,
            4,
            8,
            16,
            32
    )

    private suspend fun delayAndRetryInstall(
            waitTime: Long,
            deviceState: DeviceState?
    ): Either<TaskFailure, CacheRegisterResourcesData> {
        delay(waitTime)
        Timber.w("Device install failed! Retrying in ${waitTime / 1000} seconds…")
        return install(deviceState)
    }

    private suspend fun delayAndRetryRegister(
            waitTime: Long,
            deviceState: DeviceState?
    ): Either<TaskFailure, CacheRegisterResourcesData> {
        delay(waitTime)
        Timber.w("Device register failed! Retrying in ${waitTime / 1000} seconds…")
        return register(false, deviceState)
    }

    /**
     * Returns the current back-off in milliseconds and advances the index until it stays on the
     * last entry, so successive calls yield 2000, 4000, 8000, 16000, 32000 and then 32000 again.
     */
    private fun getNextWaitTime(): Long {
        val waitTime = waitTimes[nextWaitTimeIdx]
        if (nextWaitTimeIdx != waitTimes.lastIndex) nextWaitTimeIdx++
        return waitTime * 1000L
    }

    /**
     * A wait-needed result recurses into install after the back-off, so retries go on until a
     * success or a plain failure; success continues into register with the same device state.
     */
    suspend fun install(
            deviceState: DeviceState? = null
    ): Either<TaskFailure, CacheRegisterResourcesData> {
        val call = callFactory.installCall.deviceState(deviceState)

        return when (val result = call.runSignageApiTask()) {
            is InstallCall.Result.Success -> {
                val response = result.installResponseBody
                installResponseProcessor.processResponse(response)
                register(deviceState = deviceState)
            }

            InstallCall.Result.Failed -> Either.Left(TaskFailure.Fail)

            InstallCall.Result.FailedWaitNeeded -> {
                val next = getNextWaitTime()
                delayAndRetryInstall(next, deviceState)
            }
        }
    }

    /**
     * isMoveToServer reaches only this first call, because every retry after a wait goes through
     * register(false, deviceState).
     */
    suspend fun register(
            isMoveToServer: Boolean = false,
            deviceState: DeviceState? = null
    ): Either<TaskFailure, CacheRegisterResourcesData> {
        val call = callFactory
                .registrationCall
                .deviceState(deviceState)
                .moveToServer(isMoveToServer)

        return when (val callResult = call.runSignageApiTask()) {
            is RegistrationCall.Result.Success -> {
                val response = callResult.registerResponseBody
                val result = registerResponseProcessor.processResponse(response)
                Either.Right(result.cacheRegisterResourcesData)
            }

            RegistrationCall.Result.Failed -> Either.Left(TaskFailure.Fail)
            // Restarts at install, which on success comes back here through register.
            RegistrationCall.Result.InstallNeeded -> install(deviceState)
            // Uses the fixed ONE_MINUTE delay and leaves the shared back-off index untouched.
            RegistrationCall.Result.RateLimiterWaitNeeded -> delayAndRetryRegister(ONE_MINUTE, deviceState)

            RegistrationCall.Result.FailedWaitNeeded -> {
                val next = getNextWaitTime()
                delayAndRetryRegister(next, deviceState)
            }
        }
    }
}

/*
 * Copies each non-null field of a DeviceConfig into the stored device preferences on the
 * background dispatcher. A null field leaves its stored value unchanged, and the call always
 * returns success.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.usecases.model.config.DeviceConfig
import com.mivonia.velnonor.client.common.BackgroundDispatcher
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetDeviceConfigUseCase(private val velnonorPreferences: VelnonorPreferences) : UseCase<UseCase.None, DeviceConfig>() {

    /**
     * The dispatcher comes from the Background extension, which is only in scope inside
     * with(BackgroundDispatcher). This runs the preference writes there rather than on the
     * caller's dispatcher.
     */
    override suspend fun run(params: DeviceConfig): Either<Failure, None> = withContext(with(BackgroundDispatcher) { Dispatchers.Background }) {
        params.url?.let {
            velnonorPreferences.deviceProperties.backendUrl = it
        }
        params.deviceType?.let {
            velnonorPreferences.deviceProperties.deviceType = it
        }
        params.runningMode?.let {
            velnonorPreferences.deviceProperties.setRunningMode(it)
        }
        params.isDebugLogEnabled?.let {
            velnonorPreferences.deviceSettings.setShowDebugEnabled(it)
        }
        // There is no Left branch: an exception thrown by a preference write propagates out of
        // run.
        Either.Right(None())
    }
}

/*
 * Applies a device configuration read from external storage. It rejects the configuration when the
 * server URL is empty. Otherwise it stores the configuration, installs against the server by rule
 * key or plainly, and optionally locks the device.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import com.mivonia.velnonor.client.clientprocess.usecases.model.config.ExternalStorageDeviceConfig
import info.velnonor.functional.Either
import info.velnonor.functional.Failure

class HandleExternalStorageDeviceConfigUseCase(
    private val setDeviceConfigUseCase: SetDeviceConfigUseCase,
    private val velnonorClientCommunicator: VelnonorClientCommunicator,
) {
    suspend fun execute(config: ExternalStorageDeviceConfig): Either<Failure, Boolean> {
        return if (config.serverUrl.isEmpty()) {
            Either.Left(Failure.InstallError)
        } else {
            // The return value is ignored, so installation proceeds regardless of this call's
            // outcome.
            setDeviceConfigUseCase.execute(config.toDeviceConfig())

            val isSuccessful = if (config.installRuleKey.isNotEmpty())
                velnonorClientCommunicator.installDeviceByRule(config.serverUrl, config.installRuleKey)
            else
                velnonorClientCommunicator.installDevice(config.serverUrl)

            // Locking runs whether or not installation succeeded, and a false install result still
            // comes back as Right.
            if (config.advanced.lockDevice)
                velnonorClientCommunicator.setDeviceLockState(true)
            Either.Right(isSuccessful)
        }
    }
}

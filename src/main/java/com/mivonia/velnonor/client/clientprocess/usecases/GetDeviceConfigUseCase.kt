/*
 * Builds a DeviceConfig snapshot from stored preferences on the Background dispatcher. It always
 * returns Either.Right and never produces a Failure itself, though exceptions from the preference
 * reads would still propagate.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.BuildConfig
import com.mivonia.velnonor.client.clientprocess.usecases.model.config.DeviceConfig
import com.mivonia.velnonor.client.common.BackgroundDispatcher.Background
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDeviceConfigUseCase(
    private val velnonorPreferences: VelnonorPreferences
) : UseCase<DeviceConfig, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, DeviceConfig> {
        return withContext(Dispatchers.Background) {
            Either.Right(
                with(velnonorPreferences) {
                    // isShowDebugEnabled gets !BuildConfig.RELEASE, which is true in non-release
                    // builds and false in release builds.
                    DeviceConfig(
                        deviceProperties.backendUrl,
                        deviceProperties.deviceType,
                        deviceProperties.runningMode,
                        deviceSettings.isShowDebugEnabled(!BuildConfig.RELEASE)
                    )
                }
            )
        }
    }
}

package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ValidateDeviceInstallationUseCase(
    private val velnonorPreferences: VelnonorPreferences,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun execute(): Boolean {
        return withContext(coroutineDispatcher) {
            // Both must be set; getDeviceProperties is read again for deviceId only when
            // backendUrl is non-null.
            velnonorPreferences.deviceProperties.backendUrl != null
                    && velnonorPreferences.deviceProperties.deviceId != null
        }
    }
}

package com.mivonia.velnonor.client.backendprocess.websocket.executors.sensor

import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

/**
 * Reset sensor command executor.
 *
 * @property velnonorPreferences
 * @property sensorManager
 */
class ResetSensorExecutor(
    private val velnonorPreferences: VelnonorPreferences,
    private val sensorManager: ISensorManager,
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        val sensorsConfig = velnonorPreferences.deviceSettings.getSensorsConfig()
        // A null or blank stored config leaves the current sensor configuration untouched instead
        // of clearing it.
        if (!sensorsConfig.isNullOrBlank()) {
            // Clearing first means the stored config is applied starting from an empty
            // configuration.
            sensorManager.clearConfiguration()
            sensorManager.setConfiguration(sensorsConfig)
        }
    }
}

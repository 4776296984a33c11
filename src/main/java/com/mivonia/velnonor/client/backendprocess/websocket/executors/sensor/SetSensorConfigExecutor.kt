package com.mivonia.velnonor.client.backendprocess.websocket.executors.sensor

import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.sensor.SetSensorConfigCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

/**
 * Set sensor config command executor. Stores the config as the register response does; a changed
 * value is applied by the service's "sensorConfig" preference listener, an unchanged one is applied
 * again here the way RESET_SENSOR does.
 *
 * @property sensorManager
 * @property velnonorPreferences
 */
class SetSensorConfigExecutor(
    private val sensorManager: ISensorManager,
    private val velnonorPreferences: VelnonorPreferences,
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // Throws ClassCastException for any other command type.
        val sensorsConfig = (webSocketCommand as SetSensorConfigCommand).config
        val preferences = velnonorPreferences.deviceSettings
        when {
            // An empty config clears the stored one, and the sensors with it.
            sensorsConfig.isNullOrBlank() -> {
                preferences.setSensorsConfig(null)
                sensorManager.clearConfiguration()
            }
            preferences.getSensorsConfig() != sensorsConfig -> preferences.setSensorsConfig(sensorsConfig)
            else -> {
                sensorManager.clearConfiguration()
                sensorManager.setConfiguration(sensorsConfig)
            }
        }
    }
}

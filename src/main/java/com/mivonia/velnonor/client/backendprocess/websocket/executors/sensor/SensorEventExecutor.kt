package com.mivonia.velnonor.client.backendprocess.websocket.executors.sensor

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.SensorEventAction
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.sensor.SensorEventCommand
import timber.log.Timber

/**
 * Sensor event command executor.
 *
 * @property gson
 * @property velnonorServiceCommunicator
 */
class SensorEventExecutor(
    private val gson: Gson,
    private val velnonorServiceCommunicator: VelnonorServiceCommunicator,
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // Throws ClassCastException for any other command type.
        val sensorEventCommand = webSocketCommand as SensorEventCommand

        // Any parse failure becomes null, and Gson returns null for empty input, so bad data is
        // logged and dropped instead of thrown.
        val sensorEvent: JsonSensorEvent? = runCatching {
            gson.fromJson(
                sensorEventCommand.data,
                JsonSensorEvent::class.java,
            )
        }.getOrNull()

        if (sensorEvent == null) {
            Timber.w("Not valid sensor event Json. (${sensorEventCommand.data})")
            return
        }

        val sensorAction = SensorEventAction().apply {
            // Re-serialising the parsed event drops any fields JsonSensorEvent does not declare.
            this.event = gson.toJson(sensorEvent)
        }

        // The whole action is serialised again, so the event travels as a JSON string nested
        // inside the message.
        val clientActionBundle = ClientActionBundle(
            actionName = sensorAction.actionName,
            data = Gson().toJson(sensorAction),
        )
        velnonorServiceCommunicator.sendActionToClient(clientActionBundle)
    }
}

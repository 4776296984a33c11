/*
 * Handles a time-zone command in three steps: it applies the zone to the device, saves it in the
 * device settings, and then sends a page-refresh action to the client through the service
 * communicator. Any failure in this chain is logged and swallowed, so the caller never sees an
 * error.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.RefreshPageAction
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetTimeCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import timber.log.Timber

class SetTimeExecutor(
    private val deviceManager: DeviceManager,
    private val velnonorPreferences: VelnonorPreferences,
    private val velnonorServiceCommunicator: VelnonorServiceCommunicator,
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        val command = webSocketCommand as SetTimeCommand
        try {
            // The steps run in order. If the device rejects the zone, the setting is not saved and
            // no refresh is sent.
            deviceManager.setTimeZone(command.timezone)
            velnonorPreferences.deviceSettings.setTimezone(command.timezone)
            val action = RefreshPageAction()
            // The bundle carries the action's name together with the action serialized to JSON.
            velnonorServiceCommunicator.sendActionToClient(
                ClientActionBundle(
                    action.actionName,
                    Gson().toJson(action)
                )
            )
        } catch (t: Throwable) {
            // Catching Throwable covers the device call, the preference write and the client send
            // alike. The exception itself is not logged.
            Timber.w("Unable to set timezone!")
        }
    }
}

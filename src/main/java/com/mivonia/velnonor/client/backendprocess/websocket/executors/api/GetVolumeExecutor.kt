/*
 * Reads the device's current volume level and reports it through the volume call, ignoring the
 * contents of the incoming command.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.api

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

class GetVolumeExecutor(
    private val deviceManager: DeviceManager,
    private val callFactory: CallFactory
) : WebSocketCommandExecutor {

    override suspend fun execute(webSocketCommand: WebSocketCommand) {

        // Unlike GetBrightnessExecutor, no -1 check is made, so whatever value this returns is
        // sent.
        val volumeLevel = deviceManager.getVolume()

        callFactory.volumeCall
            .setVolumeLevel(volumeLevel).runSignageApiTask()
    }
}

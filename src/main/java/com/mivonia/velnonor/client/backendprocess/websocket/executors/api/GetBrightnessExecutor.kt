/*
 * Reads the device's brightness level and reports it to the backend through the brightness call;
 * the incoming command's contents are not used.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.api

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

class GetBrightnessExecutor(private val deviceManager: DeviceManager,
                            private val callFactory: CallFactory)
    : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {

        val brightnessLevel = deviceManager.getBrightness()

        // A level of -1 stops the method here, so that value is never reported.
        if(brightnessLevel==-1){
            return
        }
        // The level is set on the call before runSignageApiTask runs it.
        callFactory.brightnessCall.setBrightnessLevel(brightnessLevel).runSignageApiTask()
    }
}

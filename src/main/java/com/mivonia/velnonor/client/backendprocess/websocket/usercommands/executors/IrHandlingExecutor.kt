/*
 * Stores whether the device handles IR input by copying the enable flag of the IrHandling command
 * into the device settings preferences.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors

import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.IrHandling
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class IrHandlingExecutor(private val velnonorPreferences: VelnonorPreferences) : UserCommandExecutor {

    override suspend fun execute(userCommand: UserCommand) {
        // Smart-casts for the rest of the method, and any other command type throws
        // ClassCastException.
        userCommand as IrHandling
        velnonorPreferences.deviceSettings.setIrHandleByDeviceEnabled(userCommand.enable)
    }
}

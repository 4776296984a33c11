/*
 * Applies a firmware-update command by handing its firmwareUpdateUrl to the controller's settings
 * exactly as received.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.qbic

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.UserCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic.QbicFirmwareUpdate

class QbicFirmwareUpdateExecutor(private val qbicController: QbicController) : UserCommandExecutor {
    override suspend fun execute(userCommand: UserCommand) {
        // A command of any other type fails this cast with ClassCastException, so no URL is set.
        userCommand as QbicFirmwareUpdate
        qbicController.settings.setFirmwareUpdateUrl(userCommand.firmwareUpdateUrl)
    }
}

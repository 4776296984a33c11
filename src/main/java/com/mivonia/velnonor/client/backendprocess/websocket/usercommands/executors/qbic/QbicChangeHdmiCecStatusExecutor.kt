/*
 * Applies an HDMI-CEC status command by passing its hdmiCecStatus value unchanged to the
 * controller's settings.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.qbic

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.UserCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic.QbicChangeHdmiCecStatus

class QbicChangeHdmiCecStatusExecutor(private val qbicController: QbicController) :
    UserCommandExecutor {
    override suspend fun execute(userCommand: UserCommand) {
        // If a different command reaches this executor, this throws ClassCastException, so the
        // status setter runs only for QbicChangeHdmiCecStatus commands.
        userCommand as QbicChangeHdmiCecStatus
        qbicController.settings.setHdmiCecStatus(userCommand.hdmiCecStatus)
    }
}

/*
 * Sets or clears the device security password from a command. A non-empty password replaces the
 * current one, while an empty string deletes it.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.qbic

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.UserCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic.QbicChangeSecurityPassword

class QbicChangeSecurityPasswordExecutor(private val qbicController: QbicController) :
    UserCommandExecutor {
    override suspend fun execute(userCommand: UserCommand) {
        userCommand as QbicChangeSecurityPassword
        // An empty string is the only delete signal. A password made only of spaces is not empty,
        // so it goes to changeSecurityPassword as it is.
        if (userCommand.securityPassword.isNotEmpty())
            qbicController.changeSecurityPassword(userCommand.securityPassword)
        else qbicController.deleteSecurityPassword()
    }
}

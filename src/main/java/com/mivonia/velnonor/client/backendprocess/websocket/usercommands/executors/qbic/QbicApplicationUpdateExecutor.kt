/*
 * Applies an application-update command by passing its appUpdateUrl to the controller's settings,
 * with no check on the URL here.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.qbic

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.UserCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic.QbicApplicationUpdate

class QbicApplicationUpdateExecutor(private val qbicController: QbicController) : UserCommandExecutor {
    override suspend fun execute(userCommand: UserCommand) {
        // An unchecked cast: any other command type throws ClassCastException before the settings
        // are touched.
        userCommand as QbicApplicationUpdate
        qbicController.settings.setAppUpdateUrl(userCommand.appUpdateUrl)
    }
}

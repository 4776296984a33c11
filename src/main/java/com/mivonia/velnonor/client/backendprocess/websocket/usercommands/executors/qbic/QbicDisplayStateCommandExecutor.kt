/*
 * Maps a display-state command's text type to the integer code the settings take: "hdmi" becomes 1
 * and "cec" becomes 0. Any other value is logged as an error and nothing is written.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.qbic

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.UserCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic.QbicDisplayStateCommand
import timber.log.Timber

class QbicDisplayStateCommandExecutor(private val qbicController: QbicController) :
    UserCommandExecutor {
    override suspend fun execute(userCommand: UserCommand) {
        userCommand as QbicDisplayStateCommand
        // Matching is exact and case-sensitive, so "HDMI" or "Cec" falls to the else branch.
        val type = when (userCommand.displayStateType) {
            TYPE_HDMI -> {
                1
            }
            TYPE_CEC -> {
                0
            }
            else -> {
                Timber.e("Wrong type!")
                // Returning here skips setDisplayStateCommandType, so the settings are not changed
                // for an unknown type.
                return
            }
        }
        qbicController.settings.setDisplayStateCommandType(type)
    }


    companion object {
        private const val TYPE_CEC = "cec"
        private const val TYPE_HDMI = "hdmi"
    }
}

package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors

import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.ShowDebugLog
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.log.Logging

class ShowDebugLogExecutor(
    private val velnonorPreferences: VelnonorPreferences
) : UserCommandExecutor {

    override suspend fun execute(userCommand: UserCommand) {
        val command = userCommand as ShowDebugLog

        // The stored setting and the runtime logging flag are set together, so the two stay in
        // step.
        velnonorPreferences.deviceSettings.setShowDebugEnabled(command.enabled)

        Logging.isDebugEnabled = command.enabled
    }
}

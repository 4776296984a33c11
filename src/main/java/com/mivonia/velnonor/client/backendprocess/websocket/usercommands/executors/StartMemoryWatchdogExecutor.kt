package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors

import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.StartMemoryWatchdog
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import timber.log.Timber

class StartMemoryWatchdogExecutor(
    private val velnonorPreferences: VelnonorPreferences
) : UserCommandExecutor {

    override suspend fun execute(userCommand: UserCommand) {
        val command = (userCommand as StartMemoryWatchdog)

        // An invalid limit also drops the enabled flag, so the watchdog cannot be switched off
        // with an out-of-range value.
        if (!(command.memoryLimit <= 0.4) && !(command.memoryLimit > 1.0)) {
            velnonorPreferences.deviceProperties.setMemoryLimit(command.memoryLimit)
            velnonorPreferences.deviceProperties.setMemoryWatchdogEnabled(command.enabled)
        } else {
            if (Timber.treeCount > 0) Timber.w("Memory limit value is invalid! (Value has to be between 0.4 and 1.0)")
        }
    }
}

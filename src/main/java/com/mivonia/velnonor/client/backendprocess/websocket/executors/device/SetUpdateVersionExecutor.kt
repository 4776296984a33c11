/*
 * Passes the version limit from a command to VersionManager. A limit it cannot parse is logged and
 * otherwise ignored.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.mivonia.utils.version.VersionParseException
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetUpdateVersionCommand
import timber.log.Timber

class SetUpdateVersionExecutor(
    private val versionManager: VersionManager,
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        val command = webSocketCommand as SetUpdateVersionCommand
        try {
            // Only VersionParseException is caught here. Any other exception from setVersionLimit
            // reaches the caller.
            versionManager.setVersionLimit(command.versionLimit)
        } catch (e: VersionParseException) {
            // The exception itself is not passed to the logger.
            Timber.e("Unable to parse version!")
        }
    }
}

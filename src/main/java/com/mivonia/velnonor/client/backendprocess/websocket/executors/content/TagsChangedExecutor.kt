/*
 * Stores the screen tags carried by a tags-changed command in the content preferences. No client
 * action follows, so nothing on screen is refreshed by this executor.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.content

import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.TagsChangedCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class TagsChangedExecutor(
    private val velnonorPreferences: VelnonorPreferences
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        webSocketCommand as TagsChangedCommand
        // Null tags store null; otherwise the tags' toString form is stored.
        velnonorPreferences.contentProperties.screenTags = webSocketCommand.tags?.toString()
    }
}

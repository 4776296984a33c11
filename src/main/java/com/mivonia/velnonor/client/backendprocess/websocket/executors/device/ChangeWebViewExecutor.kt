/*
 * Forwards a change-web-view command to the current web view replace manager. The command's own
 * contents are never read, and when the holder has no manager the command does nothing.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.mivonia.velnonor.client.backendprocess.features.lock.WebViewReplaceManagerHolder
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

class ChangeWebViewExecutor(
    private val webViewReplaceManagerHolder: WebViewReplaceManagerHolder
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        webViewReplaceManagerHolder.webViewReplaceManager?.replaceWebView()
    }
}

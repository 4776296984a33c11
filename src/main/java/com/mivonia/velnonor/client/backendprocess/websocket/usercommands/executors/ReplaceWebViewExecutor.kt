/*
 * Resets or replaces the WebView through the manager held by the holder, choosing the action from
 * the command's provider string.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors

import com.mivonia.velnonor.client.backendprocess.features.lock.WebViewReplaceManagerHolder
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.ReplaceWebView
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand

class ReplaceWebViewExecutor(
        private val webViewReplaceManagerHolder: WebViewReplaceManagerHolder
) : UserCommandExecutor {

    companion object {
        private const val RESET_ACTION = "RESET"
    }

    override suspend fun execute(userCommand: UserCommand) {
        userCommand as ReplaceWebView

        // The literal provider RESET selects a reset, and any other value is passed on as the
        // provider to replace with.
        if (userCommand.webViewProvider == RESET_ACTION) {
            // Safe calls make both branches do nothing while the holder has no manager.
            webViewReplaceManagerHolder.webViewReplaceManager?.resetWebView()
        } else {
            // A missing backupWebView in the payload defaults to true.
            userCommand.apply {
                webViewReplaceManagerHolder.webViewReplaceManager?.replaceWebView(
                        webViewProvider,
                        updateUrl,
                        backupWebView ?: true
                )
            }
        }
    }
}

/*
 * Carries a web view rotation angle, -1 unless given.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

class WebViewRotateAction (var angle: Int = -1
): IClientAction {

    override val actionName: String
        get() = "ROTATE_WEBVIEW"
}

/*
 * Passes the rotation angle from a web-view-rotate action to the client API, which rotates the web
 * view.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.WebViewRotateAction

class WebViewRotateActionExecutor : IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        // The angle goes through unchanged, with no range check here; any other action type makes
        // the cast throw.
        clientActionInterface.rotateWebView((action as WebViewRotateAction).angle)
    }
}

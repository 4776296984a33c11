/*
 * Callback that forwards each web view event to the controller; it behaves like the OnStop handler
 * but is a distinct type.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.WebViewEvent

internal class WebViewEventOnStartHandler(private val controller: SignageController) :
    (WebViewEvent) -> Unit {

    override fun invoke(event: WebViewEvent) {
        controller.onWebViewEvent(event)
    }

}

/*
 * Callback that forwards each web view event to the controller; it behaves like the OnStart
 * handler but is a distinct type.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.WebViewEvent

internal class WebViewEventOnStopHandler(private val controller: SignageController) :
    (WebViewEvent) -> Unit {

    override fun invoke(event: WebViewEvent) {
        controller.onWebViewEvent(event)
    }

}

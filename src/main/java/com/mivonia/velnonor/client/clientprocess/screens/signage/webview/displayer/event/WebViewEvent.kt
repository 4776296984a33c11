/*
 * Defines web view events: navigate to or load a URL, or reload with no payload.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event

sealed class WebViewEvent {
    data class NavigateToContent(val url: String) : WebViewEvent()
    data class LoadContent(val url: String) : WebViewEvent()
    object Reload : WebViewEvent()
}

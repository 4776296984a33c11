/*
 * Declares the contract between the signage screen's controller and its view. Controllers register
 * a Listener through ObservableViewMvc to hear filter, console and disconnect actions, and drive
 * the view through the setters. Status calls cover the device name, addresses, sync state and
 * icons. The web view calls set up, load, rotate, script and snapshot the displayed content.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import android.graphics.Bitmap

import com.mivonia.velnonor.client.backendprocess.features.sensor.report.events.ContentChangedEvent
import com.mivonia.velnonor.client.clientprocess.features.keyboard.KeyElement
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.view.MediaPlayerSceneViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.common.console.consoleline.ConsoleLine
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentChromeClient
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentWebView
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentWebViewClient
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.ContentJavascriptInterface
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.DisplayerCommandHandler

import info.velnonor.log.Label
import info.velnonor.wb_mvc.ObservableViewMvc

interface SignageViewMvc : ObservableViewMvc<SignageViewMvc.Listener> {

    fun onTimeSync(timestamp: Long)

    /**
     * Callbacks raised by the view: label names the filter that was toggled, and enable carries
     * the console's new visibility.
     */
    interface Listener {
        fun onFilterSelected(label: Label)
        fun onFilterUnselected(label: Label)
        fun onConsoleViewStateChange(enable: Boolean)
        fun onDisconnectedClicked()
    }

    fun setDeviceName(name: String)
    fun setDeviceInfoVisibility(show: Boolean)
    fun setIconsVisibility(show: Boolean)

    fun setIpAddress(address: String)

    fun setSyncState(state: String)
    fun setStatusMessage(message: String)
    fun setServerAddress(url: String)

    fun showLockIcon(show: Boolean)

    fun showCacheIcon(show: Boolean)

    fun showDisconnectIcon(show: Boolean)

    /**
     * Each KeyElement getter returns the view's key element for device info, recovery or the
     * console.
     */
    fun getShowDeviceInfoKeyElement(): KeyElement

    fun getRecoveryKeyElement(): KeyElement

    fun getConsoleKeyElement(): KeyElement

    fun showConsole(show: Boolean)
    fun isConsoleShown(): Boolean

    fun updateConsole(list: List<ConsoleLine>)

    fun setDeviceNameVisibility(show: Boolean)


    fun getCurrentWebViewUrl(): String

    fun onVideoEnded(uid: String)
    fun getMediaPlayerViewMvc(): MediaPlayerSceneViewMvc


    /**
     * The web view is not returned; it is handed over through onWebViewReady, and removeCallback
     * is passed in alongside the clients and the JavaScript interface.
     */
    fun setupWebView(
        contentWebViewClient: ContentWebViewClient,
        contentChromeClient: ContentChromeClient,
        javascriptInterface: ContentJavascriptInterface,
        removeCallback: () -> Unit,
        onWebViewReady: (ContentWebView) -> Unit,
    )

    fun setWebViewSize()
    /**
     * The ContentChangedEvent for sensorPort arrives through the callback instead of as a return
     * value.
     */
    fun getContentDataEvent(sensorPort: String, callback: (ContentChangedEvent) -> Unit)
    fun changeUserAgentSuffix(userAgentSuffix: String)
    fun rotateWebView(angle: Int)
    fun sendResponseToDisplayer(displayerCommandResult: DisplayerCommandHandler.DisplayerCommandResult)
    fun setWebViewVersion(version: String)
    /**
     * The result is nullable, so callers must handle the case where no bitmap of the content
     * layout is available.
     */
    fun getContentLayoutBitmap(): Bitmap?
    fun destroyWebView()

    fun evaluateJavascript(jsFunction: String, jsArgs: String)
    fun sendSensorEventToContent(sensorEvent: String)

    /**
     * Both flags default to false, so a plain call passes only the url; reloadContent also lets
     * the url be left out.
     */
    fun loadContent(url: String, forceReload: Boolean = false, useSuper: Boolean = false)
    fun reloadContent(url: String = "", forceReload: Boolean = false, useSuper: Boolean = false)

}

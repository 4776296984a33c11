/*
 * Adapts the page's WebView chrome events for unattended display. Console output is mapped onto
 * Timber levels under the CONTENT label. JavaScript alert, confirm and prompt dialogs are
 * confirmed without being shown, and camera, video and audio capture requests are granted. A 1x1
 * bitmap replaces the default video poster, and the shared debugLogEnabled flag decides whether
 * TIP and DEBUG console messages are logged.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview

import android.graphics.Bitmap
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

import info.velnonor.log.Label

import timber.log.Timber

import java.util.Locale

class ContentChromeClient : WebChromeClient() {

    companion object {
        /**
         * The flag is held in the companion, so setting it affects every instance at once.
         */
        var debugLogEnabled : Boolean = false
    }

    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val msg = String.format(Locale.getDefault(),
            "%s at %s:%d", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber())
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.LOG)
        {
            // Each branch logs only when a Timber tree is planted. TIP and DEBUG messages while
            // the flag is off, and any other level, fall through without being logged.
            if (Timber.treeCount > 0) {
                Timber.tag(Label.CONTENT.toString()).i(msg)
            }
        }
        else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.TIP && debugLogEnabled)
        {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.CONTENT.toString()).d(msg)
            }
        }
        else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.DEBUG && debugLogEnabled)
        {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.CONTENT.toString()).d(msg)
            }
        }
        else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING)
        {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.CONTENT.toString()).w(msg)
            }
        }
        else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR)
        {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.CONTENT.toString()).e(msg)
            }
        }
        // Returning true marks every message as handled, including the ones dropped above.
        return true
    }

    // JavaScript dialogs are confirmed right away without showing anything
    override fun onJsAlert(
        view: WebView, url: String, message: String, result: JsResult): Boolean
    {
        result.confirm()
        return true
    }

    override fun onJsConfirm(
        view: WebView, url: String, message: String, result: JsResult): Boolean
    {
        result.confirm()
        return true
    }

    override fun onJsPrompt(
        view: WebView, url: String, message: String, defaultValue: String,
        result: JsPromptResult): Boolean
    {
        result.confirm()
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        // Only requested resources found in the allow-list are kept; a null request leaves
        // grantedPermissions null.
        val grantedPermissions = request?.resources?.filter {
            it in listOf(
                "android.permission.CAMERA",
                PermissionRequest.RESOURCE_VIDEO_CAPTURE,
                PermissionRequest.RESOURCE_AUDIO_CAPTURE
            )
        }
        // Grants just the matching subset; if nothing matches, the request goes to the base
        // WebChromeClient handling instead.
        if(!grantedPermissions.isNullOrEmpty()) {
            request!!.grant(grantedPermissions.toTypedArray())
            return
        }

        super.onPermissionRequest(request)
    }
}

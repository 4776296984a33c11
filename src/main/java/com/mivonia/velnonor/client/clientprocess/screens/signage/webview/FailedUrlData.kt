package com.mivonia.velnonor.client.clientprocess.screens.signage.webview

import android.webkit.WebView

/**
 * Represents Data of the failed url that is capable to manage recovery cycle
 *
 * @param url               failed URL
 * @param numberOfRetries   number of recovery retries
 * @param webView           WebView instance that couldn't load its content
 * @param state             state of the current recovery cycle
 * @param isEmbedded        indicates that given FailedUrl is embedded
 */
data class FailedUrlData(
    val url: String,
    val webView: WebView,
    val isEmbedded: Boolean,
    var state: FailedUrlState,
    var numberOfRetries: Int = 0
)

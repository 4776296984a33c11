package com.mivonia.velnonor.client.backendprocess.features.lock.step.webview

import com.mivonia.velnonor.client.backendprocess.features.lock.Constants
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum

/**
 * The WebView providers a device can use. The constant name is what the replace command names
 * as provider, the package name is what the webview_provider setting holds, and step is where the
 * replace process goes on for that provider.
 */
enum class WebViewType(val packageName: String, val appName: String, val step: StepEnum) {
    CHROME("com.android.chrome", "Chrome", StepEnum.REPLACE_NON_SYSTEM_WEB_VIEW),
    GOOGLE_SYSTEM_WEB_VIEW("com.google.android.webview", "GoogleWebView", StepEnum.REPLACE_NON_SYSTEM_WEB_VIEW),
    SYSTEM_WEB_VIEW(Constants.SYSTEM_WEB_VIEW_PACKAGE_NAME, "WebView", StepEnum.REPLACE_SYSTEM_WEB_VIEW_INITIAL)
}

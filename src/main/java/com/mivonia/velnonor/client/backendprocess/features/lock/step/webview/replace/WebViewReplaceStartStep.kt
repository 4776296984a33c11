package com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace

import android.content.Context
import android.provider.Settings
import com.mivonia.velnonor.client.backendprocess.features.lock.step.Step
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.WebViewType
import timber.log.Timber

/**
 * A step in the WebView replacement process that initiates the process by determining which WebView provider to use.
 * It decides between a specified WebView provider or fetching the default provider from system settings.
 *
 * @property context The Android context used to access system services.
 */
internal class WebViewReplaceStartStep(
    context: Context
) : Step {

    private var webViewProvider: String? = null

    override val stepName = StepEnum.WEB_VIEW_REPLACE

    private val contentResolver = context.contentResolver

    /**
     * Fetches the current WebView provider from the system settings.
     *
     * @return A [WebViewType] representing the current WebView provider, or `null` if it cannot be determined.
     */
    private fun fetchWebViewTypeFromSettings(): WebViewType? {
        val provider = Settings.Global.getString(contentResolver, WEB_VIEW_PROVIDER_SETTINGS_KEY)
        return when (provider) {
            WebViewType.CHROME.packageName -> WebViewType.CHROME
            WebViewType.GOOGLE_SYSTEM_WEB_VIEW.packageName -> WebViewType.GOOGLE_SYSTEM_WEB_VIEW
            WebViewType.SYSTEM_WEB_VIEW.packageName -> WebViewType.SYSTEM_WEB_VIEW
            else -> null
        }
    }

    private fun startNextStepByProvider(webViewProvider: String): StepResult {
        val currentWebViewType = WebViewType.values().find {
            it.name == webViewProvider
        }
        return if (currentWebViewType != null) {
            StepResult.Success(currentWebViewType.step)
        } else {
            StepResult.Failure(
                "Not valid WebView provider name: $webViewProvider",
                StepEnum.NONE
            )
        }
    }

    /**
     * Executes the step to determine and apply the WebView provider for the replacement process.
     *
     * @return [StepResult.Success] with the [WebViewType] determined, or [StepResult.Failure] if the provider cannot be found or is invalid.
     */
    override suspend fun execute(): StepResult {
        val webViewProvider = webViewProvider
        this.webViewProvider = null
        return if (webViewProvider != null && webViewProvider != AUTOMATIC_WEB_VIEW_PROVIDER) {
            Timber.takeIf { it.treeCount > 0 }?.d("$webViewProvider WebView replace starting…")
            startNextStepByProvider(webViewProvider)
        } else {
            val currentWebViewType = fetchWebViewTypeFromSettings()
            if (currentWebViewType != null) {
                Timber.takeIf { it.treeCount > 0 }?.d("Found ${currentWebViewType.name} WebView starting replace…")
                StepResult.Success(currentWebViewType.step)
            } else {
                StepResult.Failure(
                    "Cannot determine WebView provider please input one with the command!",
                    StepEnum.NONE
                )
            }
        }
    }

    /**
     * Sets the WebView provider to be used in the replacement process.
     *
     * @param webViewProvider The name or identifier of the WebView provider.
     */
    fun setWebViewProvider(webViewProvider: String) {
        this.webViewProvider = webViewProvider
    }

    companion object {
        private const val WEB_VIEW_PROVIDER_SETTINGS_KEY = "webview_provider"
        private const val AUTOMATIC_WEB_VIEW_PROVIDER = "AUTO"
    }
}

/*
 * Pushes the optional provider and update URL into the matching web view replacement steps, then
 * starts the step machine inside the given coroutine scope. The values are set before the machine
 * starts, so the steps can read them when they run.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock

import com.mivonia.velnonor.client.backendprocess.features.lock.step.LockStepProvider
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepMachineManager
import com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace.ReplaceNonSystemWebViewStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace.WebViewReplaceStartStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WebViewReplaceManager(
    private val coroutineScope: CoroutineScope,
    private val lockStepProvider: LockStepProvider,
    private val stepMachineManager: StepMachineManager
) {

    /**
     * Returns at once, and the work runs later in the launched coroutine. The update URL and
     * backup flag are applied only when a provider and a non-empty URL are both given. For
     * example, a null provider with a URL set leaves the non-system replace step untouched.
     */
    fun replaceWebView(
        webViewProvider: String? = null,
        updateUrl: String? = null,
        backupCurrentWebView: Boolean = true,
        isWebViewChangeAlreadyInProgress: Boolean = false
    ) {
        coroutineScope.launch {
            // If the step found by name is not of the expected type, the safe cast yields null and
            // the value is skipped without error.
            webViewProvider?.let {
                (lockStepProvider.getStepByName(StepEnum.WEB_VIEW_REPLACE) as? WebViewReplaceStartStep)?.setWebViewProvider(
                    it
                )
            }

            if (!updateUrl.isNullOrEmpty() && webViewProvider != null) {
                (lockStepProvider.getStepByName(StepEnum.REPLACE_NON_SYSTEM_WEB_VIEW) as? ReplaceNonSystemWebViewStep)?.let {
                    it.setUpdateUrl(updateUrl)
                    it.backupCurrentWebView(backupCurrentWebView)
                    it.setWebViewProvider(webViewProvider)
                }
            }

            // When a change is already in progress, the machine resumes at the final system web
            // view step instead of the start step.
            if (!isWebViewChangeAlreadyInProgress) {
                stepMachineManager.start(StepEnum.WEB_VIEW_REPLACE)
            } else {
                stepMachineManager.start(StepEnum.REPLACE_SYSTEM_WEB_VIEW_FINAL)
            }
        }
    }

    /**
     * Starts the reset step asynchronously and does not use any of the replacement settings.
     */
    fun resetWebView() {
        coroutineScope.launch {
            stepMachineManager.start(StepEnum.SYSTEM_WEB_VIEW_RESET)
        }
    }
}

/*
 * Creates the web view replacement manager once per service scope, and only when the device
 * manager reports that the web view can be replaced.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock

import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.lock.step.LockStepProvider
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepMachineManager
import kotlinx.coroutines.CoroutineScope

@ServiceScope
class WebViewReplaceManagerHolder(
    deviceManager: DeviceManager,
    coroutineScope: CoroutineScope,
    stepMachineManager: StepMachineManager,
    lockStepProvider: LockStepProvider
) {

    var webViewReplaceManager: WebViewReplaceManager? = null
        private set

    /**
     * The property is null on devices that cannot replace the web view, so callers must check it
     * before use. Because its setter is private, it does not change after construction.
     */
    init{ if (deviceManager.canReplaceWebView()) {
        webViewReplaceManager = WebViewReplaceManager(coroutineScope, lockStepProvider, stepMachineManager)
    } }
}

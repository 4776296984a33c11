/*
 * Launches the given package, adding the inactivity overlay first when a timeout applies.
 */
package com.mivonia.velnonor.client.backendprocess

import com.mivonia.utils.tools.Tools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VelnonorBackendService.startApplicationAndSetOverlayIfNeed(
    hasTimeout: Boolean,
    packageName: String
) {
    if (hasTimeout) {
        // Overlay work runs on the main dispatcher and finishes before the launch.
        withContext(Dispatchers.Main.immediate) {
            userInactivityMonitor.addOverlay(this@startApplicationAndSetOverlayIfNeed)
        }
    }
    Tools.startApplication(this, packageName)
}

/*
 * Applies a partial state update: each non-null field runs its own handler, and a null field
 * leaves that aspect unchanged.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.mivonia.velnonor.client.common.appsate.signage.SignageAppState

internal suspend fun SignageController.applyStateUpdate(signageAppState: SignageAppState) =
    signageAppState.apply {
        userAgentSuffix?.let { onUserAgentSuffixChanged(it) }
        cacheState?.let { onCacheAction(it) }
        webSocketConnectionState?.let { onWebSocketConnectionChanged(it) }
        lockIconState?.let { onLockStateChanged(it) }
        sleepState?.let {
            scheduler.isDeviceInSleepMode = it
            // Sleep blanks the page with about:blank and pauses preview capture; waking reloads
            // the stored content URL, if one exists, and resumes capture.
            if (it) {
                onLoadPage("about:blank")
                previewController.pauseScheduledPreviewCapture()
            } else {
                velnonorPreferences.contentProperties.contentUrl?.let { url -> onLoadPage(url) }
                previewController.resumeScheduledPreviewCapture()
            }
        }
    }

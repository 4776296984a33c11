/*
 * Pauses scheduled preview capture when the socket disconnects.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import kotlinx.coroutines.CoroutineScope

internal suspend fun SignageController.handleWebSocketConnectionChanged(
    scope: CoroutineScope,
    connected: Boolean
) {
    if (!connected) {
        previewController.pauseScheduledPreviewCapture()
    } else {
        previewController.resumeScheduledPreviewCapture()
        clientUseCaseFactory.apply {
            takeAndUploadPreviewUseCase.execute(true)
            getIpAddressesUseCase.execute(", ", scope) { showIpAddress(it) }
        }
    }
}

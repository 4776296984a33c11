package com.mivonia.velnonor.client.backendprocess.ipc

import timber.log.Timber

/**
 * Logs the cause when the save-log continuation is cancelled
 */
internal object SaveLogFailureHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Only logs the cancellation cause; it neither rethrows nor changes any result.
        Timber.e(it);
    }
}

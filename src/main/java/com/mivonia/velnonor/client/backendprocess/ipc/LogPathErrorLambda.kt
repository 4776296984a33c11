/*
 * Logs the cancellation cause passed when resuming the log-path continuation.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import timber.log.Timber

object LogPathErrorLambda : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e(it)
    }
}

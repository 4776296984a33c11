/*
 * Logs the cancellation cause passed when resuming the cache continuation.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import timber.log.Timber

object LogCacheErrorLambda : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e(it)
    }
}

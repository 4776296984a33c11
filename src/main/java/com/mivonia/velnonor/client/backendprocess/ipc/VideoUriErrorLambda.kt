/*
 * Logs the cancellation cause passed when resuming the video URI continuation.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import timber.log.Timber

object VideoUriErrorLambda : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e(it)
    }
}

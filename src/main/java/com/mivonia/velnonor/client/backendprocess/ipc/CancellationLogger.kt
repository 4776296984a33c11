/*
 * Logs any throwable passed to it as a Timber error.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import timber.log.Timber

internal object CancellationLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e(it)
    }
}

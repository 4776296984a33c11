/*
 * Reports that the client package was suspended, choosing the timeout-aware backend call when a
 * timeout is given.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface

internal class OnClientSuspendedCallback(
    private val timeout: Long?,
    private val packageName: String,
) : (VelnonorServiceInterface) -> Unit {
    override fun invoke(backend: VelnonorServiceInterface) {
        // A null timeout selects onClientSuspended; any non-null value, zero included, goes to
        // onClientSuspendedWithTimeout.
        if (timeout != null) backend.onClientSuspendedWithTimeout(this.packageName, this.timeout)
        else backend.onClientSuspended(this.packageName)
    }
}

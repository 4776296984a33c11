/*
 * Calls installDevice on the backend with the stored server URL and drops its result, unlike the
 * variant that writes the outcome into a BooleanRef.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import timber.log.Timber

internal class InstallDeviceAsyncCallback(
    private val serverUrl: String,
) : (VelnonorServiceInterface) -> Unit {
    override fun invoke(backend: VelnonorServiceInterface) {
        // The debug line is written only when at least one Timber tree is planted.
        if (Timber.treeCount > 0) Timber.d("Install called!")
        backend.installDevice(this.serverUrl)
    }
}

/*
 * Runs installDevice against the backend and writes its boolean result into the caller's
 * BooleanRef, which is the only way the outcome leaves this callback.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class InstallDeviceCallback(
    private val installResult: Ref.BooleanRef,
    private val serverUrl: String,
) : (VelnonorServiceInterface) -> Unit {
    override fun invoke(backend: VelnonorServiceInterface) {
        // Logging is skipped when no Timber tree is planted.
        if (Timber.treeCount > 0) Timber.d("Install called!")
        this.installResult.element = backend.installDevice(this.serverUrl)
    }
}

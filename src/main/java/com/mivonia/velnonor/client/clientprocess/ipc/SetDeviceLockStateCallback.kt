/*
 * Turns one boolean into a backend lock command, where true calls lockDevice and false calls
 * unlockDevice, so a single callback type covers both directions.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface

internal class SetDeviceLockStateCallback(
    private val lock: Boolean,
) : (VelnonorServiceInterface) -> Unit {
    override fun invoke(backend: VelnonorServiceInterface) {
        if (this.lock) backend.lockDevice() else backend.unlockDevice()
    }
}

/*
 * Passes the stored screen-state flag straight to the backend's setScreenState, leaving what true
 * or false means to the backend.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface

internal class SetScreenStateCallback(
    private val screenState: Boolean,
) : (VelnonorServiceInterface) -> Unit {
    override fun invoke(backend: VelnonorServiceInterface) {
        backend.setScreenState(this.screenState)
    }
}

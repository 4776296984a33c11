/*
 * A stateless singleton that forwards the client-foreground notice to the backend, so one instance
 * is reused for every call.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface

internal object OnClientForegroundCallback : (VelnonorServiceInterface) -> Unit {
    override fun invoke(backend: VelnonorServiceInterface) {
        backend.onClientForeground()
    }
}

/*
 * Passes one internal sensor event, already serialized as a JSON string, to the backend unchanged;
 * nothing is returned to the caller.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface

internal class OnInternalSensorEventCallback(
    private val eventJson: String,
) : (VelnonorServiceInterface) -> Unit {
    override fun invoke(backend: VelnonorServiceInterface) {
        backend.onInternalSensorEvent(this.eventJson)
    }
}

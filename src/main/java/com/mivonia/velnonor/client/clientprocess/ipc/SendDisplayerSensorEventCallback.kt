/*
 * Forwards a displayer sensor event, held as a prebuilt JSON string, to the backend's
 * onDisplayerSensorEvent with no parsing or checks here.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface

internal class SendDisplayerSensorEventCallback(
    private val jsonString: String,
) : (VelnonorServiceInterface) -> Unit {
    override fun invoke(backend: VelnonorServiceInterface) {
        backend.onDisplayerSensorEvent(this.jsonString)
    }
}

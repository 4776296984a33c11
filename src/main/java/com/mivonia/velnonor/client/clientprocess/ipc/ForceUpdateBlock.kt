/*
 * A stateless singleton block that asks the backend to update through forceUpdate each time it is
 * invoked.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface

internal object ForceUpdateBlock :
    Function1<VelnonorServiceInterface, Unit> {
    override fun invoke(callBackendProcess: VelnonorServiceInterface) {
        callBackendProcess.forceUpdate()
    }
}

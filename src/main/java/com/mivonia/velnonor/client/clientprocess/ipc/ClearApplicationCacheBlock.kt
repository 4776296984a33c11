/*
 * A stateless singleton, so one shared instance serves every call; when invoked, it logs and asks
 * the backend to clear the application cache.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import timber.log.Timber

internal object ClearApplicationCacheBlock :
    Function1<VelnonorServiceInterface, Unit> {
    override fun invoke(callBackendProcess: VelnonorServiceInterface) {
        Timber.d("Calling Backend Service to clear the Application cache!")
        callBackendProcess.clearApplicationCache()
    }
}

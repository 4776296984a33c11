/*
 * Wraps one backend call that passes the stored resource string to cacheDisplayerResources when
 * invoked with a VelnonorServiceInterface.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface

internal class CacheDisplayerResourcesBlock(private val resourcesToCache: String) :
    Function1<VelnonorServiceInterface, Unit> {
    override fun invoke(callBackendProcess: VelnonorServiceInterface) {
        callBackendProcess.cacheDisplayerResources(resourcesToCache)
    }
}

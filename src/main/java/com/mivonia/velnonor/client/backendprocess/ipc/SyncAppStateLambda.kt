package com.mivonia.velnonor.client.backendprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorClientInterface

/**
 * Adapts a sync of the given app-state string to the callback shape run against a
 * VelnonorClientInterface.
 */
class SyncAppStateLambda(private val appState: String) :
    (VelnonorClientInterface) -> Unit {
    override fun invoke(it: VelnonorClientInterface) {
        it.syncAppState(appState)
    }
}

package com.mivonia.velnonor.client.backendprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorClientInterface

/**
 * An action for notifying client about sync info
 *
 * @property syncInfo the sync information
 * @constructor Creates a new action
 */
internal class SyncInfoAction(
    private val syncInfo: String
) : (VelnonorClientInterface) -> Unit {
    override fun invoke(clientInterface: VelnonorClientInterface) {
        // Delivers the captured string as is; the action holds no other state and can be reused.
        clientInterface.onSyncInfo(syncInfo)
    }
}

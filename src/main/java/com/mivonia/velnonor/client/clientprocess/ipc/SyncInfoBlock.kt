/*
 * Passes a sync info string to an observer only if it is a SyncListener; any other listener is
 * ignored.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

internal class SyncInfoBlock(private val syncInfo: String) :
    Function1<VelnonorClientCommunicator.VelnonorClientCommunicatorListener, Unit> {
    override fun invoke(notifyObservers: VelnonorClientCommunicator.VelnonorClientCommunicatorListener) {
        (notifyObservers as? VelnonorClientCommunicator.SyncListener)?.onSyncInfo(syncInfo)
    }
}

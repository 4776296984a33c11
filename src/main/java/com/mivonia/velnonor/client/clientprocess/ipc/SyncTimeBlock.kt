/*
 * Forwards three sync timing values to an observer that is a SyncListener, in the order timestamp,
 * sentTimestamp, timeDifference; other listeners are ignored.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

internal class SyncTimeBlock(
    private val timestamp: Long,
    private val sentTimestamp: Long,
    private val timeDifference: Long
) : Function1<VelnonorClientCommunicator.VelnonorClientCommunicatorListener, Unit> {
    override fun invoke(notifyObservers: VelnonorClientCommunicator.VelnonorClientCommunicatorListener) {
        (notifyObservers as? VelnonorClientCommunicator.SyncListener)
            ?.onSyncTime(timestamp, sentTimestamp, timeDifference)
    }
}

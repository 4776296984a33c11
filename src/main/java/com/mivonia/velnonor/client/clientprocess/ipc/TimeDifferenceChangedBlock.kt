/*
 * Forwards a time difference to an observer only when it is a VideoSyncListener; the safe cast
 * makes other listeners a no-op.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

internal class TimeDifferenceChangedBlock(private val difference: Long) :
    Function1<VelnonorClientCommunicator.VelnonorClientCommunicatorListener, Unit> {
    override fun invoke(notifyObservers: VelnonorClientCommunicator.VelnonorClientCommunicatorListener) {
        (notifyObservers as? VelnonorClientCommunicator.VideoSyncListener)
            ?.onTimeDifferenceChanged(difference)
    }
}

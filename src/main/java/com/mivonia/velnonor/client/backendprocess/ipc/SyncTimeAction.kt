package com.mivonia.velnonor.client.backendprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorClientInterface

/**
 * An action for notifying client about sync time
 *
 * @property timestamp the timestamp
 * @property sentTimestamp the sent timestamp
 * @property timeDifference the time difference
 * @constructor Creates a new action
 */
internal class SyncTimeAction(
    private val timestamp: Long,
    private val sentTimestamp: Long,
    private val timeDifference: Long
) : (VelnonorClientInterface) -> Unit {
    override fun invoke(clientInterface: VelnonorClientInterface) {
        // All three values are fixed at construction and passed in this order, so positions must
        // match onSyncTime.
        clientInterface.onSyncTime(timestamp, sentTimestamp, timeDifference)
    }
}

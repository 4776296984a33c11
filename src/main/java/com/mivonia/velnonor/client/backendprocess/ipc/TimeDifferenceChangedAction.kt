package com.mivonia.velnonor.client.backendprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorClientInterface
import info.velnonor.sync.event.TimeDifferenceChangedEvent

/**
 * An action for notifying client about a changed time difference
 *
 * @property event the event carrying the new time difference
 * @constructor Creates a new action
 */
internal class TimeDifferenceChangedAction(
    private val event: TimeDifferenceChangedEvent
) : (VelnonorClientInterface) -> Unit {
    override fun invoke(clientInterface: VelnonorClientInterface) {
        // Only the time difference is forwarded, and it is read from the event when the action
        // runs.
        clientInterface.onTimeDifferenceChanged(event.timeDifference)
    }
}

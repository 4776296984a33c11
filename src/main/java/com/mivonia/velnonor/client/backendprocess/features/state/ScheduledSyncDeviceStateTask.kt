/*
 * Uploads a held device state to the server as a scheduled task and announces success. Something
 * must assign state before the scheduler calls run. Run wraps the state in a sync request body,
 * sends it through the call factory, and fires StateUploaded on the shared publisher only when the
 * call reports success.
 */
package com.mivonia.velnonor.client.backendprocess.features.state

import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.utils.schedule.scheduler.Scheduler.TaskConstraints.HAS_SERVER_CONNECTION
import com.mivonia.utils.schedule.scheduler.task.DelayedSchedulerTask
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.SyncDeviceInfo
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.SyncDeviceInfoRequestBody
import timber.log.Timber

class ScheduledSyncDeviceStateTask(
    private val callFactory: CallFactory,
    private val stateChangeEventPublisher: StateChangeEventPublisher
) : DelayedSchedulerTask() {

    var state: DeviceState? = null

    override val taskConstraints: List<Scheduler.TaskConstraints>
        get() = listOf(HAS_SERVER_CONNECTION)

    override suspend fun run() {
        // A null state ends the run after logging, with no request sent and no event fired.
        val state = state ?: return run {
            if (Timber.treeCount > 0) {
                Timber.e("Invalid state!")
            }
        }

        if (Timber.treeCount > 0) {
            Timber.d("Synchronizing state: $state")
        }

        val call = callFactory.syncDeviceInfoCall
            .setBody(SyncDeviceInfoRequestBody(SyncDeviceInfo(state)))

        if (call.runSignageApiTask()) {
            stateChangeEventPublisher.fireEvent(StateChange.StateUploaded)
        }
    }

}

/*
 * Sets or clears a scheduled device reboot. A command with a reboot time schedules a
 * ScheduledRebootTask after the parsed delay, and a command without one removes any scheduled
 * reboot. The time string and the scheduler's task id are kept in temporary preferences, and
 * remove relies on that stored id to find the task to cancel.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.velnonor.client.backendprocess.features.schedule.TimeParser
import com.mivonia.velnonor.client.backendprocess.features.schedule.reboot.ScheduledRebootTask
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.ScheduledRebootCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import timber.log.Timber

class ScheduledRebootExecutor(
    private val scheduler: Scheduler,
    private val timeParser: TimeParser,
    private val velnonorPreferences: VelnonorPreferences
) : WebSocketCommandExecutor {

    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        val command = webSocketCommand as ScheduledRebootCommand

        val rebootTime = command.rebootTime
        if (rebootTime != null) {
            schedule(rebootTime)
        } else {
            remove()
        }
    }

    private fun remove() {
        if (Timber.treeCount > 0) {
            Timber.i("Removing scheduled reboot!")
        }
        val temporaryProperties = velnonorPreferences.temporaryProperties
        // The scheduler is called only when an id was stored, but both preference entries are
        // cleared either way.
        temporaryProperties.getScheduledRebootTaskId()?.let {
            scheduler.removeTaskById(it)
        }
        temporaryProperties.setScheduledReboot(null)
        temporaryProperties.setScheduledRebootTaskId(null)
    }

    private suspend fun schedule(timeString: String) {
        val millis = timeParser.convertTimeStringToDelay(timeString)
        val task = ScheduledRebootTask::class.java
        // Added as a unique task keyed by the ScheduledRebootTask class with the REPLACE policy;
        // the returned id is stored so that remove can cancel the task later.
        val taskId = scheduler.addUniqueTask(
            task, millis, Scheduler.UniqueTaskPolicy.REPLACE
        )
        velnonorPreferences.temporaryProperties.apply {
            setScheduledReboot(timeString)
            setScheduledRebootTaskId(taskId)
        }
    }
}

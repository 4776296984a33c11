/*
 * Restarts the device through DeviceManager when the scheduler runs this delayed task, logging
 * first only when a Timber tree is planted.
 */
package com.mivonia.velnonor.client.backendprocess.features.schedule.reboot

import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.utils.schedule.scheduler.task.DelayedSchedulerTask
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager

import info.velnonor.log.Label

import timber.log.Timber

class ScheduledRebootTask(
        private val deviceManager: DeviceManager
) : DelayedSchedulerTask() {

    /**
     * No constraints are declared, unlike the pre-cache task, so none apply to the reboot.
     */
    override val taskConstraints: List<Scheduler.TaskConstraints> = listOf()

    override suspend fun run() {
        if (Timber.treeCount > 0) {
            Timber.tag(Label.SCHEDULER.toString()).i("Scheduled reboot started\u2026")
        }
        deviceManager.restart()
    }
}

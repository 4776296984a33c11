/*
 * Builds scheduler tasks on the frontend side. The only task type it supports is
 * ScheduledPreviewTask, which is given the preview component and client communicator passed in
 * here.
 */
package com.mivonia.velnonor.client.clientprocess

import com.mivonia.utils.schedule.scheduler.ScheduledTaskFactory
import com.mivonia.utils.schedule.scheduler.task.SchedulerTask
import com.mivonia.velnonor.client.clientprocess.common.preview.PreviewComponent
import com.mivonia.velnonor.client.clientprocess.common.preview.ScheduledPreviewTask
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator

class FrontendScheduledTaskFactory(
    private val previewComponent: PreviewComponent,
    private val velnonorClientCommunicator: VelnonorClientCommunicator) : ScheduledTaskFactory {

    /**
     * Matches the exact Class, so a subclass or any other type throws IllegalArgumentException.
     * Each call returns a new task.
     */
    override fun <T> create(taskType: Class<T>): SchedulerTask {
        return when (taskType) {
            ScheduledPreviewTask::class.java -> ScheduledPreviewTask(velnonorClientCommunicator, previewComponent)
            else -> throw IllegalArgumentException("Unknown task type!")
        }
    }
}

package com.mivonia.velnonor.client.clientprocess.common.preview

import com.mivonia.utils.schedule.scheduler.Scheduler.TaskConstraints
import com.mivonia.utils.schedule.scheduler.task.PeriodicSchedulerTask
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import timber.log.Timber

class ScheduledPreviewTask constructor(private val velnonorClientCommunicator: VelnonorClientCommunicator, private val previewComponent: PreviewComponent) : PeriodicSchedulerTask() {
    init {
        if(Timber.treeCount > 0) Timber.d("Scheduled preview task created.")
    }

    /**
     * Constraints declared for the scheduler: not in sleep mode, with a server connection.
     */
    override val taskConstraints: List<TaskConstraints> = listOf(TaskConstraints.NOT_IN_SLEEP_MODE, TaskConstraints.HAS_SERVER_CONNECTION)
    override suspend fun run(){
        // A low-res NORMAL capture, so take first waits the configured preview delay; empty
        // previews are not uploaded.
        previewComponent.take(false, PreviewMode.NORMAL){ preview ->
            if(preview.isNotEmpty()) velnonorClientCommunicator.uploadPreview(preview)
        }
    }
}

package com.mivonia.utils.schedule.scheduler

import com.mivonia.utils.schedule.scheduler.task.SchedulerTask

/**
 * Produces a SchedulerTask for the requested task class.
 */
interface ScheduledTaskFactory {

    fun <T> create(taskType: Class<T>): SchedulerTask
}

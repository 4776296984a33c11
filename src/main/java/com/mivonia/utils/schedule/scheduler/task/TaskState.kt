package com.mivonia.utils.schedule.scheduler.task

/**
 * A task is IN_QUEUE until its first execute(). It is RUNNING during run() and WAITING afterwards.
 */
enum class TaskState {
    IN_QUEUE, RUNNING, WAITING
}

package com.mivonia.utils.schedule.scheduler.task

import com.mivonia.utils.cron.Cron
import com.mivonia.utils.schedule.scheduler.Scheduler
import timber.log.Timber

abstract class SchedulerTask {

    var taskState: TaskState = TaskState.IN_QUEUE

    var cronExpression: String? = null

    abstract var jitter: Long

    var nextExecutionTime: Long = -1L

    abstract val taskConstraints: List<Scheduler.TaskConstraints>

    /**
     * The state goes back to WAITING only when run() returns normally. An exception or
     * cancellation leaves it RUNNING.
     */
    suspend fun execute() {
        taskState = TaskState.RUNNING
        run()
        taskState = TaskState.WAITING
    }

    abstract suspend fun run()

    abstract fun setUpCronExpression(expression: String): Boolean

    abstract fun setUpTaskTime(time: Long): Boolean

    abstract fun update(): Boolean

    /**
     * A non-empty cron expression overrides updateWith and jitter. Otherwise the result is now +
     * updateWith + a random offset in [-jitter, jitter]. For example, jitter 500 and updateWith
     * 60000 give now+59500 to now+60500.
     */
    fun updateNextExecutionTime(updateWith: Long): Boolean {
        (cronExpression)?.let {
            if (it.isNotEmpty()) {
                // An unparsable cron expression leaves the task unscheduled
                val nextRun = runCatching { Cron.parseAndBuild(it).nextRun }
                    .onFailure(Timber::e)
                    .getOrNull() ?: return false
                nextExecutionTime = nextRun.timeInMillis
                return true
            }
        }
        // A jitter of -1 turns the offset off. Any other negative jitter gives an empty range, and
        // random() throws.
        val newRandomJitter = if (jitter != -1L) (-jitter..jitter).random() else 0L
        nextExecutionTime = System.currentTimeMillis() + updateWith + newRandomJitter
        return true
    }
}

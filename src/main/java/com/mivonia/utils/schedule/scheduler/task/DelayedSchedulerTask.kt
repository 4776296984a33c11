package com.mivonia.utils.schedule.scheduler.task

abstract class DelayedSchedulerTask : SchedulerTask() {

    override var jitter: Long = 0L

    /**
     * Stays -1 until setUpTaskTime is called. A non-empty cron expression takes precedence over
     * this delay.
     */
    var delay: Long = -1L

    override fun setUpCronExpression(expression: String): Boolean {
        cronExpression = expression
        return update()
    }

    override fun setUpTaskTime(time: Long): Boolean {
        delay = time
        return update()
    }

    override fun update(): Boolean {
        return updateNextExecutionTime(delay)
    }
}

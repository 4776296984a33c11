package com.mivonia.utils.schedule.scheduler.task

abstract class PeriodicSchedulerTask : SchedulerTask() {

    override var jitter: Long = 0L

    /**
     * Stays -1 until setUpTaskTime is called. Each update() schedules now plus this period unless
     * a cron expression is set.
     */
    var periodTime: Long = -1L

    override fun setUpCronExpression(expression: String): Boolean {
        cronExpression = expression
        return update()
    }

    override fun setUpTaskTime(time: Long): Boolean {
        periodTime = time
        return update()
    }

    override fun update(): Boolean {
        return updateNextExecutionTime(periodTime)
    }
}

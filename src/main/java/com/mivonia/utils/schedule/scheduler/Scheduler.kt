package com.mivonia.utils.schedule.scheduler

import com.mivonia.utils.schedule.scheduler.task.DelayedSchedulerTask
import com.mivonia.utils.schedule.scheduler.task.PeriodicSchedulerTask
import com.mivonia.utils.schedule.scheduler.task.SchedulerTask
import com.mivonia.utils.schedule.scheduler.task.TaskState

import info.velnonor.log.Label

import timber.log.Timber

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A class to manage scheduled tasks that can be either delayed or periodic.
 *
 * This scheduler uses Kotlin Coroutines to manage task execution and provides APIs to add, remove,
 * and manage tasks with specified execution times or cron expressions.
 *
 * @property scheduledTaskFactory Factory used to create new tasks instances.
 *
 * @constructor Initializes the scheduler with the given [scheduledTaskFactory]. Upon initialization the
 * scheduler automatically starts to check and execute scheduled tasks.
 */

class Scheduler(private val scheduledTaskFactory: ScheduledTaskFactory) : CoroutineScope {

    /**
     * An enum defining different task constraints.
     *
     * Possible values:
     * - [NOT_IN_SLEEP_MODE]: The task should not be executed in sleep mode.
     * - [HAS_SERVER_CONNECTION]: The task requires a server connection.
     */
    enum class TaskConstraints {
        NOT_IN_SLEEP_MODE,
        HAS_SERVER_CONNECTION
    }

    /**
     * An enum defining different policies for unique tasks.
     *
     * Possible values:
     * - [KEEP]: Keeps the existing task.
     * - [REPLACE]: Replaces the existing task with a new one.
     */
    enum class UniqueTaskPolicy {
        KEEP,
        REPLACE
    }

    companion object {
        /**
         * Polling interval of the loop in milliseconds.
         */
        private const val TASK_EXECUTION_DELAY = 1000L
    }

    /**
     * The coroutine context, which consists of the scheduler dispatcher and a supervisor job.
     */
    override val coroutineContext = with(SchedulerDispatcher) { Dispatchers.Scheduler }.plus(SupervisorJob())

    private val taskList: MutableMap<String, SchedulerTask> = java.util.concurrent.ConcurrentHashMap()

    /**
     * Indicates whether the scheduler is connected to a server.
     */
    var isConnectedToServer = false

    /**
     * Indicates whether the device is in sleep mode.
     */
    var isDeviceInSleepMode = false

    init {
        // Polling starts as soon as the scheduler is constructed.
        start()
    }

    /**
     * Finds a task with the same type as the given task class.
     *
     * @param T The type of the task.
     * @param task The class of the task to find.
     * @return A pair containing the task ID and the task instance if found, or null otherwise.
     */

    private fun <T : SchedulerTask> findTaskWithSameType(task: Class<T>): Pair<String, SchedulerTask>? {
        // Matches the exact runtime class, so subclasses of the task class never count as the same
        // type. With several tasks of that class, the first in map iteration order is returned.
        return taskList.asSequence().firstOrNull { it.value.javaClass == task }?.run { this.key to this.value }
    }

    /**
     * Adds a cron-scheduled task to the scheduler.
     *
     * @param T The type of the task.
     * @param task The class of the task to add.
     * @param cronExpression The cron expression for scheduling the task.
     * @param taskParameters Optional parameters for the task.
     * @return The unique identifier for the added task.
     */

    suspend fun <T : SchedulerTask> addCronTask(task: Class<T>, cronExpression: String, taskParameters: (suspend (T) -> Unit)? = null): String = withContext(coroutineContext) {
        val id = UUID.randomUUID().toString()
        scheduledTaskFactory.create(task).apply {
            // Parameters are applied before the task is registered, and the task is registered
            // before its schedule is set.
            taskParameters?.invoke(this as T)
            taskList[id] = this
            if (!setUpCronExpression(cronExpression)) taskList.remove(id)
        }
        Timber.tag(Label.SCHEDULER.toString()).d("New Cron task added, id: $id, type: ${task.simpleName}, cron: $cronExpression")
        id
    }

    /**
     * Adds a one-time task to the scheduler.
     *
     * @param T The type of the task.
     * @param task The class of the task to add.
     * @param taskTime The time at which the task should be executed.
     * @param taskParameters Optional parameters for the task.
     * @return The unique identifier for the added task.
     */

    suspend fun <T : SchedulerTask> addTask(task: Class<T>, taskTime: Long, taskParameters: (suspend (T) -> Unit)? = null): String = withContext(coroutineContext) {
        val id = UUID.randomUUID().toString()
        scheduledTaskFactory.create(task).apply {
            taskParameters?.invoke(this as T)
            taskList[id] = this
            setUpTaskTime(taskTime)
        }
        Timber.tag(Label.SCHEDULER.toString()).d("New task added, id: $id, type: ${task.simpleName}, time: $taskTime")
        id
    }

    /**
     * Adds a unique cron task to the scheduler.
     *
     * @param T The type of the task.
     * @param task The class of the task to add.
     * @param cronExpression The cron expression for scheduling the task.
     * @param policy The policy to apply if a task with the same type already exists.
     * @param taskParameters Optional parameters for the task.
     * @return The unique identifier for the added task.
     */

    suspend fun <T : SchedulerTask> addUniqueCronTask(task: Class<T>, cronExpression: String, policy: UniqueTaskPolicy, taskParameters: (suspend (T) -> Unit)? = null): String = withContext(coroutineContext) {
        val oldTask = findTaskWithSameType(task)
        if (oldTask != null) {
            when (policy) {
                // KEEP returns the existing id and never applies taskParameters, so the caller's
                // configuration is dropped.
                UniqueTaskPolicy.KEEP -> return@withContext oldTask.first
                // REPLACE only removes the old entry from the list. An execution of the old task
                // already in progress keeps running.
                UniqueTaskPolicy.REPLACE -> taskList.remove(oldTask.first)
            }
        }
        // addCronTask switches to the same context again, so the removal above completes before
        // the new task is added.
        addCronTask(task, cronExpression, taskParameters)
    }

    /**
     * Adds a unique one-time task to the scheduler.
     *
     * @param T The type of the task.
     * @param task The class of the task to add.
     * @param taskTime The time at which the task should be executed.
     * @param policy The policy to apply if a task with the same type already exists.
     * @param taskParameters Optional parameters for the task.
     * @return The unique identifier for the added task.
     */

    suspend fun <T : SchedulerTask> addUniqueTask(task: Class<T>, taskTime: Long, policy: UniqueTaskPolicy, taskParameters: (suspend (T) -> Unit)? = null): String = withContext(coroutineContext) {
        val oldTask = findTaskWithSameType(task)
        if (oldTask != null) {
            when (policy) {
                UniqueTaskPolicy.KEEP -> return@withContext oldTask.first
                UniqueTaskPolicy.REPLACE -> taskList.remove(oldTask.first)
            }
        }
        addTask(task, taskTime, taskParameters)
    }

    /**
     * Executes a task if its scheduled execution time has passed and it is not already running.
     *
     * @param taskEntry The task entry to execute.
     * @return A job representing the coroutine that manages the task execution.
     */
    private fun executeTaskIfNeeded(taskEntry: Map.Entry<String, SchedulerTask>) = launch {
        val (id, task) = taskEntry
        // The loop launches a fresh coroutine for every entry each tick. The RUNNING check stops a
        // task whose run outlasts one tick from being started again in parallel.
        if (System.currentTimeMillis() >= task.nextExecutionTime && task.taskState != TaskState.RUNNING) {
            // An unmet constraint skips the run. The task is passed to updateTask instead, so it
            // is rescheduled or removed exactly as after a real run, not retried on the next tick.
            if (task.isConstrained()) {
                updateTask(id, task)
                return@launch
            }
            // A throwing task is only logged. It still reaches updateTask below, so a failure
            // neither stops its schedule nor affects other tasks.
            kotlin.runCatching {
                Timber.tag(Label.SCHEDULER.toString()).d("Executing task with id: $id")
                task.execute()
            }.onFailure {
                Timber.tag(Label.SCHEDULER.toString()).e("Task with id: $id failed!")
                Timber.e(it)
                task.taskState = TaskState.WAITING
            }
            updateTask(id, task)
        }
    }

    /**
     * Returns true when one of the task's constraints is not currently met.
     */
    internal fun SchedulerTask.isConstrained(): Boolean {
        // Returns at the first unmet constraint. A task with no constraints is never constrained.
        taskConstraints.forEach {
            val constraint = when (it) {
                TaskConstraints.NOT_IN_SLEEP_MODE -> isDeviceInSleepMode
                // Satisfied only while connected, so it counts as unmet when isConnectedToServer
                // is false.
                TaskConstraints.HAS_SERVER_CONNECTION -> !isConnectedToServer
                else -> false
            }
            if (constraint) {
                return true
            }
        }
        return false
    }

    /**
     * Starts the scheduler, which continuously checks and executes scheduled tasks.
     */
    private fun start() = launch {
        Timber.tag(Label.SCHEDULER.toString()).d("Starting scheduler")
        while (isActive) {
            // The delay comes before the first check. A task already due at start therefore waits
            // at least one tick, and due times are honoured only to about one second.
            delay(TASK_EXECUTION_DELAY)
            // Each due task runs in its own child coroutine, so a long task does not hold up the
            // loop.
            taskList.entries.forEach { executeTaskIfNeeded(it) }
        }
    }

    /**
     * Updates the task in the task list. If the task is a periodic scheduler task and the update fails,
     * the task is removed from the list. If the task is a delayed scheduler task and the update fails
     * (or is not in a queue), the task is removed from the list. If the task is unknown, a warning is logged.
     *
     * @param taskId The id of the task to update.
     * @param schedulerTask The task to update.
     */
    internal fun updateTask(taskId: String, schedulerTask: SchedulerTask) {
        Timber.tag(Label.SCHEDULER.toString()).d("Updating task with id: $taskId")
        // A periodic task stays only while update() returns true. A delayed task stays only if it
        // is IN_QUEUE and update() succeeds. Every other outcome falls through to the removal
        // below.
        when (schedulerTask) {
            is PeriodicSchedulerTask -> {
                if (schedulerTask.update()) {
                    return
                } else {
                    Timber.tag(Label.SCHEDULER.toString()).w("Unable to update task with id: $taskId")
                }
            }
            is DelayedSchedulerTask -> {
                // A delayed task in any state other than IN_QUEUE is removed without calling
                // update().
                if (schedulerTask.taskState == TaskState.IN_QUEUE) {
                    if (schedulerTask.update()) {
                        return
                    } else {
                        Timber.tag(Label.SCHEDULER.toString()).w("Unable to update task with id: $taskId")
                    }
                }
            }
            else -> {
                Timber.tag(Label.SCHEDULER.toString()).w("Unknown scheduler task!")
                // Unknown task types are kept in the list unchanged.
                return
            }
        }
        taskList.remove(taskId)
    }

    /**
     * Refreshes the timer for the task with the given id. If the task is found, it is updated.
     * Otherwise, the function does nothing.
     *
     * @param taskId The id of the task to refresh the timer for.
     *
     * @return A Job that can be cancelled.
     */
    fun refreshTaskTimerById(taskId: String) = launch {
        // An unknown id is ignored.
        taskList[taskId]?.let {
            updateTask(taskId, it)
        }
    }

    /**
     * Refreshes the timer for all tasks. Iterates over all tasks in the task list and updates them.
     *
     * @return A Job that can be cancelled.
     */
    fun refreshTaskTimers() = launch {
        // Iterate over a copy, since updateTask may remove entries from the task list
        taskList.toMap().forEach { updateTask(it.key, it.value) }
    }

    /**
     * Removes a task from the task list by its ID.
     *
     * @param taskId The unique identifier for the task to be removed.
     */
    fun removeTaskById(taskId: String) {
        Timber.tag(Label.SCHEDULER.toString()).d("Removing task with id: $taskId")
        // A run already in progress is not cancelled.
        taskList.remove(taskId)
    }

    /**
     * Stops all tasks and the scheduler.
     */
    fun stop() {
        taskList.clear()
        // Only the children are cancelled, including the polling loop, and the SupervisorJob stays
        // active. Tasks added afterwards are stored but never executed, because start() runs only
        // from init.
        coroutineContext.cancelChildren()
    }
}

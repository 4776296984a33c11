package com.mivonia.utils.schedule.scheduler

import com.mivonia.utils.schedule.scheduler.task.DelayedSchedulerTask
import com.mivonia.utils.schedule.scheduler.task.PeriodicSchedulerTask
import com.mivonia.utils.schedule.scheduler.task.SchedulerTask
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.concurrent.ConcurrentLinkedQueue

/** Each task records "<class>:<label>" when it runs. */
private val runs = ConcurrentLinkedQueue<String>()

abstract class RecordingDelayed : DelayedSchedulerTask() {
    var label = ""
    override val taskConstraints: List<Scheduler.TaskConstraints> = emptyList()
    override suspend fun run() { runs.add("${javaClass.simpleName}:$label") }
}

abstract class RecordingPeriodic : PeriodicSchedulerTask() {
    var label = ""
    override val taskConstraints: List<Scheduler.TaskConstraints> = emptyList()
    override suspend fun run() { runs.add("${javaClass.simpleName}:$label") }
}

class OnceTask : RecordingDelayed()
class UniqueKeepTask : RecordingDelayed()
class UniqueReplaceTask : RecordingDelayed()
class RepeatTask : RecordingPeriodic()
class CronTask : RecordingPeriodic()

class OnlineTask : RecordingDelayed() {
    override val taskConstraints = listOf(Scheduler.TaskConstraints.HAS_SERVER_CONNECTION)
}

class FailingTask : RecordingPeriodic() {
    override suspend fun run() {
        super.run()
        throw IllegalStateException("task failure")
    }
}

class SchedulerTest {

    private lateinit var scheduler: Scheduler

    @Before
    fun setUp() {
        runs.clear()
        scheduler = Scheduler(object : ScheduledTaskFactory {
            override fun <T> create(taskType: Class<T>): SchedulerTask =
                taskType.getDeclaredConstructor().newInstance() as SchedulerTask
        })
    }

    @After
    fun tearDown() = scheduler.stop()

    private fun count(run: String) = runs.count { it == run }

    private fun awaitRuns(run: String, times: Int, timeoutMs: Long = 4000) {
        val end = System.currentTimeMillis() + timeoutMs
        while (count(run) < times && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue("$run ran ${count(run)} of $times times; runs: $runs", count(run) >= times)
    }

    @Test
    fun `delayed task runs once when due and a later one waits`() = runBlocking {
        scheduler.addTask(OnceTask::class.java, 0L) { it.label = "now" }
        scheduler.addTask(OnceTask::class.java, 60_000L) { it.label = "later" }
        awaitRuns("OnceTask:now", 1)
        Thread.sleep(1500)
        assertEquals(listOf("OnceTask:now"), runs.toList())
    }

    @Test
    fun `many tasks due at the same tick all run once`() = runBlocking {
        repeat(30) { i -> scheduler.addTask(OnceTask::class.java, 0L) { it.label = "$i" } }
        val end = System.currentTimeMillis() + 4000
        while (runs.size < 30 && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(1200)
        assertEquals((0 until 30).map { "OnceTask:$it" }.toSet(), runs.toSet())
        assertEquals(30, runs.size)
    }

    @Test
    fun `periodic task repeats until it is removed`() = runBlocking {
        val id = scheduler.addTask(RepeatTask::class.java, 0L)
        awaitRuns("RepeatTask:", 2)
        scheduler.removeTaskById(id)
        Thread.sleep(1200)
        val afterRemoval = runs.size
        Thread.sleep(1200)
        assertEquals(afterRemoval, runs.size)
    }

    @Test
    fun `cron task runs at its times only and an invalid expression never runs`() = runBlocking {
        scheduler.addCronTask(CronTask::class.java, "* * * * * *") { it.label = "every second" }
        scheduler.addCronTask(CronTask::class.java, "0 0 0 1 1 *") { it.label = "new year" }
        scheduler.addCronTask(CronTask::class.java, "every now and then") { it.label = "invalid" }
        awaitRuns("CronTask:every second", 2)
        assertEquals(0, count("CronTask:new year"))
        assertEquals(0, count("CronTask:invalid"))
    }

    @Test
    fun `unique task KEEP keeps the first and REPLACE swaps in the second`() = runBlocking {
        val kept = scheduler.addUniqueTask(UniqueKeepTask::class.java, 0L, Scheduler.UniqueTaskPolicy.KEEP) { it.label = "first" }
        assertEquals(kept, scheduler.addUniqueTask(UniqueKeepTask::class.java, 0L, Scheduler.UniqueTaskPolicy.KEEP) { it.label = "second" })
        val replaced = scheduler.addUniqueTask(UniqueReplaceTask::class.java, 0L, Scheduler.UniqueTaskPolicy.REPLACE) { it.label = "first" }
        assertNotEquals(replaced, scheduler.addUniqueTask(UniqueReplaceTask::class.java, 0L, Scheduler.UniqueTaskPolicy.REPLACE) { it.label = "second" })
        awaitRuns("UniqueKeepTask:first", 1)
        awaitRuns("UniqueReplaceTask:second", 1)
        Thread.sleep(300)
        assertEquals(setOf("UniqueKeepTask:first", "UniqueReplaceTask:second"), runs.toSet())
        assertEquals(2, runs.size)
    }

    @Test
    fun `unmet constraint holds the run back until it is met`() = runBlocking {
        scheduler.isConnectedToServer = false
        scheduler.addTask(OnlineTask::class.java, 0L)
        Thread.sleep(1500)
        assertTrue(runs.isEmpty())
        scheduler.isConnectedToServer = true
        awaitRuns("OnlineTask:", 1)
    }

    @Test
    fun `failing task keeps its schedule`() = runBlocking {
        scheduler.addTask(FailingTask::class.java, 0L)
        awaitRuns("FailingTask:", 2)
    }
}

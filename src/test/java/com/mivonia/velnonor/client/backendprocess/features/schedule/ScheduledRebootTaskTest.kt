package com.mivonia.velnonor.client.backendprocess.features.schedule

import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.velnonor.client.backendprocess.Backend
import com.mivonia.velnonor.client.backendprocess.DeviceShell
import com.mivonia.velnonor.client.backendprocess.features.schedule.reboot.ScheduledRebootTask
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The stored daily reboot is restored at service start; a due reboot task restarts the device through the root shell. */
@RunWith(RobolectricTestRunner::class)
class ScheduledRebootTaskTest {

    @Test
    fun `a stored reboot time is rescheduled at start and a due reboot reaches the root shell`() = runBlocking {
        DeviceShell.clear()
        // What register / SCHEDULED_REBOOT stored in an earlier run, with the id of its task then.
        val service = Backend.create().get()
        service.velnonorPreferences.temporaryProperties.setScheduledReboot("03:30:00")
        service.velnonorPreferences.temporaryProperties.setScheduledRebootTaskId("old-task")
        val restarted = Backend.create().get()
        assertTrue("reboot task not restored", Backend.waitFor {
            restarted.velnonorPreferences.temporaryProperties.getScheduledRebootTaskId("old-task") != "old-task"
        })
        assertEquals("03:30:00", restarted.velnonorPreferences.temporaryProperties.getScheduledReboot(null))

        // The parser gives the next 03:30 (today or tomorrow), never a past time.
        val next = Calendar.getInstance().apply { time = restarted.timeParser.parseTime("03:30:00") }
        assertEquals(3, next.get(Calendar.HOUR_OF_DAY)); assertEquals(30, next.get(Calendar.MINUTE))
        assertTrue(next.timeInMillis > System.currentTimeMillis() && next.timeInMillis - System.currentTimeMillis() <= 86_400_000)

        restarted.scheduler.addUniqueTask(ScheduledRebootTask::class.java, 0, Scheduler.UniqueTaskPolicy.REPLACE)
        assertTrue("${DeviceShell.commands()}", Backend.waitFor(5_000) { DeviceShell.commands().any { it == "su: reboot" } })
    }
}

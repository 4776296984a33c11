package com.mivonia.velnonor.client.backendprocess.features.workinghours

import com.mivonia.velnonor.client.backendprocess.Backend
import com.mivonia.velnonor.client.backendprocess.DeviceShell
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.Days
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkTime
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.backendprocess.features.workinghours.usecase.PowerStateCheckerUseCase
import com.mivonia.velnonor.client.backendprocess.features.workinghours.usecase.PowerStateCheckerUseCase.PowerStateCheckParams
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Stored working hours restored at start put the device to sleep through the root shell; the calendar rules. */
@RunWith(RobolectricTestRunner::class)
class WorkingHoursHandlerTest {

    /** "HH:mm" [minutes] from now (wrapping at midnight). */
    private fun inMinutes(minutes: Int): String {
        val c = Calendar.getInstance().apply { add(Calendar.MINUTE, minutes) }
        return "%02d:%02d".format(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE))
    }

    private fun everyDay(time: WorkTime?, mode: WorkingHoursMode? = null) =
        WorkingHours(Days(time, time, time, time, time, time, time), mode)

    @Test
    fun `outside the stored working hours the device goes to sleep through the root shell`() {
        DeviceShell.clear()
        val first = Backend.create().get()
        // As register / SET_WORKING_HOURS stored them in an earlier run: on only from 2 to 3 hours from now.
        val on = inMinutes(120)
        first.velnonorPreferences.deviceSettings.setWorkingHours(first.gson.toJson(everyDay(WorkTime(on, inMinutes(180)))))
        val service = Backend.create().get()
        assertTrue("${DeviceShell.commands()}", Backend.waitFor(20_000) { DeviceShell.commands().contains("su: input keyevent 26") })
        assertTrue(service.velnonorPreferences.deviceSettings.getWorkingHours()!!.contains(on))
    }

    @Test
    fun `the power action follows the day's window, overnight windows, all-day and disabled days`() = runBlocking {
        val checker = PowerStateCheckerUseCase()
        suspend fun check(hours: WorkingHours, awake: Boolean) = checker.run(PowerStateCheckParams(awake, hours)).rightOrNull!!

        val now = WorkTime(inMinutes(-60), inMinutes(60))
        assertEquals(PowerAction.WAKE_UP, check(everyDay(now), awake = false).powerAction)
        assertEquals(PowerAction.NOTHING, check(everyDay(now), awake = true).powerAction)
        assertEquals(WorkingHoursMode.DEVICE, check(everyDay(now), awake = true).mode)

        val later = WorkTime(inMinutes(60), inMinutes(120))
        assertEquals(PowerAction.SLEEP, check(everyDay(later, WorkingHoursMode.SCREEN), awake = true).powerAction)
        assertEquals(WorkingHoursMode.SCREEN, check(everyDay(later, WorkingHoursMode.SCREEN), awake = true).mode)
        // An end before the start wraps past midnight: from an hour ago until "tomorrow", two hours ago.
        val overnight = WorkTime(inMinutes(-60), inMinutes(-120))
        assertEquals(PowerAction.WAKE_UP, check(everyDay(overnight), awake = false).powerAction)

        // A boundary less than 15 minutes away shortens the next check.
        val soon = check(everyDay(WorkTime(inMinutes(-60), inMinutes(10))), awake = true).nextDelay
        assertTrue("$soon", soon in 9 * 60_000L..10 * 60_000L)
        assertEquals(15 * 60_000L, check(everyDay(later), awake = true).nextDelay)

        val allDay = everyDay(WorkTime("00:00", "00:00"))
        assertEquals(PowerAction.NOTHING, check(allDay, awake = true).powerAction)
        assertEquals(PowerAction.WAKE_UP, check(allDay, awake = false).powerAction)

        val disabled = everyDay(null)
        assertEquals(PowerAction.SLEEP, check(disabled, awake = true).powerAction)
        assertEquals(PowerAction.NOTHING, check(disabled, awake = false).powerAction)

        // JSON as the server sends it (day keys MON..SUN).
        val today = listOf("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT")[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]
        val json = Gson().fromJson("""{"mode":"DEVICE","days":{"$today":{"from":"${inMinutes(-60)}","to":"${inMinutes(60)}"}}}""", WorkingHours::class.java)
        assertEquals(PowerAction.WAKE_UP, check(json, awake = false).powerAction)
    }
}

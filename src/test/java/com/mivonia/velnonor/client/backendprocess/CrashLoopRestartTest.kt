package com.mivonia.velnonor.client.backendprocess

import com.mivonia.velnonor.client.backendprocess.Backend
import com.mivonia.velnonor.client.backendprocess.DeviceShell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Crashes in a row restart the app through the root shell; the fourth reboots the device and starts the count again. */
@RunWith(RobolectricTestRunner::class)
class CrashLoopRestartTest {

    @Test
    fun `three crashes restart the app, the fourth reboots the device`() {
        val service = Backend.create().get()
        // Let the start-up crash check (a crash left by an earlier run) finish first.
        Backend.waitFor(3_000) { false }
        val properties = service.velnonorPreferences.deviceProperties
        properties.setProcessWatcherCrashCount(0)
        DeviceShell.clear()

        for (count in 1..3) {
            service.onAppCrash()
            assertEquals(count, properties.processWatcherCrashCount)
        }
        val restarts = DeviceShell.commands().filter { it.startsWith("su: am force-stop '${service.packageName}'") }
        assertTrue(DeviceShell.commands().toString(), restarts.size >= 3)

        service.onAppCrash()
        assertEquals(0, properties.processWatcherCrashCount)
        assertTrue("${DeviceShell.commands()}", Backend.waitFor(5_000) { DeviceShell.commands().contains("su: reboot") })
    }
}

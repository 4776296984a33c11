package com.mivonia.velnonor.client.backendprocess

import com.mivonia.velnonor.client.backendprocess.features.Backend
import com.mivonia.velnonor.client.backendprocess.features.DeviceShell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** X: crashes in a row restart the app through the root shell; the fourth reboots the device and starts the count again. */
@RunWith(RobolectricTestRunner::class)
class CrashLoopRestartTest {

    @Test
    fun `three crashes restart the app, the fourth reboots the device`() {
        val service = Backend.create().get()
        val properties = service.velnonorPreferences.deviceProperties
        properties.setProcessWatcherCrashCount(0)
        DeviceShell.clear()

        repeat(3) { service.onAppCrash() }
        assertEquals(3, properties.processWatcherCrashCount)
        val restarts = DeviceShell.commands().filter { it.startsWith("su: am force-stop '${service.packageName}'") }
        assertEquals(DeviceShell.commands().toString(), 3, restarts.size)
        assertTrue(DeviceShell.commands().none { it == "su: reboot" })

        service.onAppCrash()
        assertEquals(0, properties.processWatcherCrashCount)
        assertTrue("${DeviceShell.commands()}", Backend.waitFor(5_000) { DeviceShell.commands().contains("su: reboot") })
    }
}

package com.mivonia.velnonor.client.backendprocess.features.lock

import com.mivonia.velnonor.client.backendprocess.Backend
import com.mivonia.velnonor.client.backendprocess.DeviceShell
import kotlinx.coroutines.cancel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** G: on the rooted shell stand-in the lock step machine disables SystemUI and tries to make the app a system app. */
@RunWith(RobolectricTestRunner::class)
class LockManagerTest {

    @Test
    fun `locking runs the lock steps through the root shell`() {
        val service = Backend.create().get()
        DeviceShell.clear()
        val lockManager = service.lockManagerHolder.lockManager
        assertNotNull("no LockManager although the shell answers as root", lockManager)
        val states = mutableListOf<Boolean>()
        lockManager!!.addObserver(object : LockManager.LockStateChangeListener {
            override fun onLockStateChange(isLocking: Boolean) { states += isLocking }
        })

        lockManager.lockDevice()
        fun sent(vararg words: String) = DeviceShell.commands().any { line -> line.startsWith("su: ") && words.all { it in line } }
        assertTrue("${DeviceShell.commands()}", Backend.waitFor(10_000) { sent("disable", "com.android.systemui") })
        assertTrue("${DeviceShell.commands()}", Backend.waitFor(10_000) { sent(service.packageName) })
        assertTrue(states.first())
        // The machine reboots 30 s after its last step; this test doesn't wait for it.
        service.coroutineScope.cancel()
    }
}

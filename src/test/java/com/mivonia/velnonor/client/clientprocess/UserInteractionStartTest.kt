package com.mivonia.velnonor.client.clientprocess

import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.fragments
import com.mivonia.velnonor.client.VelnonorApplication
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.clientprocess.screens.signage.SignageFragment
import com.mivonia.velnonor.client.init.BootActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Q2: a touch on the client's screen reaches the backend process as the time of the last user interaction. */
@RunWith(RobolectricTestRunner::class)
class UserInteractionStartTest {
    private val host = AppHost()

    @Test
    fun aTouchOnSignageReachesTheBackend() {
        val server = ContentServer()
        try {
            (RuntimeEnvironment.getApplication() as VelnonorApplication).velnonorPreferences.deviceProperties.apply {
                backendUrl = server.url
                deviceId = "dev-42"
            }
            val activity = host.boot() as BootActivity
            assertTrue("signage never showed", host.stepUntil(60) {
                host.backend != null && fragments(activity.supportFragmentManager).any { it is SignageFragment && it.isResumed }
            })
            val watcher = host.backend!!.processWatcher
            // The client reports a touch only while its backend connection is up (fire and forget), so
            // the user touches again until one arrives; the backend stamps it with the clock at the touch.
            assertTrue("no touch reached the backend", host.stepUntil(30) {
                val touched = System.currentTimeMillis()
                host.command(activity, "tap 160 235")
                watcher.lastUserInteractionTime >= touched
            })
        } finally {
            server.close()
        }
    }
}

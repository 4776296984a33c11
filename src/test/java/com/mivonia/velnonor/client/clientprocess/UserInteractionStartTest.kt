package com.mivonia.velnonor.client.clientprocess

import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.backendprocess.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A touch on the client's screen reaches the backend process as the time of the last user interaction. */
@RunWith(RobolectricTestRunner::class)
class UserInteractionStartTest {
    private val host = AppHost()

    @Test
    fun aTouchOnSignageReachesTheBackend() {
        val server = ContentServer()
        try {
            val (activity) = host.bootSignage(server.url)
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

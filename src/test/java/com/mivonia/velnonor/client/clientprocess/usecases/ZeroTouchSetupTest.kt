package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.fragments
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.clientprocess.screens.signage.SignageFragment
import com.mivonia.velnonor.client.init.BootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Duration
import java.time.Instant

/**
 * On first start the splash finds filesDir/config.json and installs the device with no UI, then
 * deletes the file and shows signage. The install waits for what only signage gives (the WebView's
 * resolution and URL) and for the first time sync, each up to ~30 s and longer on a busy machine, so
 * this takes two to four minutes here.
 */
@RunWith(RobolectricTestRunner::class)
class ZeroTouchSetupTest {

    @Test
    fun `config json installs the device from the splash`() {
        val server = ContentServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            val config = File(app.filesDir, "config.json")
            config.writeText("""{"serverUrl": "${server.url}", "installRuleKey": "", "advanced": {"debugLog": false, "lockDevice": false}}""")
            val host = AppHost()
            val activity = host.boot() as BootActivity
            fun signage() = fragments(activity.supportFragmentManager).any { it is SignageFragment }
            val started = Instant.now()
            val deadline = started.plusSeconds(420)
            while (Instant.now().isBefore(deadline) && (config.exists() || !signage())) host.step()
            val prefs = host.backend!!.velnonorPreferences
            assertEquals(server.url, prefs.deviceProperties.backendUrl)
            val installed = server.log.firstOrNull { "installed device" in it }
                ?: throw AssertionError("no install reached the stand-in in ${Duration.between(started, Instant.now())}:\n" + server.log.joinToString("\n"))
            assertEquals(installed.substringAfter("installed device ").substringBefore(","), prefs.deviceProperties.deviceId)
            assertFalse("config.json not deleted", config.exists())
            assertTrue("signage not shown", signage())
        } finally {
            server.close()
        }
    }
}

package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.backendprocess.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Instant

/** A8: on first start the splash finds filesDir/config.json and installs the device with no UI. */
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
            host.boot()
            val deadline = Instant.now().plusSeconds(120)
            fun installedId() = host.backend?.velnonorPreferences?.deviceProperties?.deviceId
            while (Instant.now().isBefore(deadline) && installedId().isNullOrEmpty()) host.step()
            val prefs = host.backend!!.velnonorPreferences
            assertEquals(server.url, prefs.deviceProperties.backendUrl)
            val installed = server.log.first { "installed device" in it }
            assertEquals(installed.substringAfter("installed device ").substringBefore(","), prefs.deviceProperties.deviceId)
        } finally {
            server.close()
        }
    }
}

package com.mivonia.velnonor.client.backendprocess.features.state

import com.mivonia.velnonor.client.backendprocess.Backend
import com.mivonia.velnonor.client.backendprocess.ContentServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Changed settings go to the stand-in's deviceInfo/sync, together, and only while the server supports DEVICE_INFO_SYNC. */
@RunWith(RobolectricTestRunner::class)
class StateSyncHandlerTest {

    private val server = ContentServer()

    @After
    fun tearDown() = server.close()

    @Test
    fun `setting changes are synced to the server in one upload unless the server lacks DEVICE_INFO_SYNC`() {
        val service = Backend.create().get()
        service.networkApiProvider.setServerBaseUrl(server.url)
        service.scheduler.isConnectedToServer = true
        val prefs = service.velnonorPreferences
        prefs.deviceProperties.deviceId = "device-1"

        prefs.deviceProperties.deviceName = "Hall display"
        prefs.deviceSettings.setBrightness(42)
        assertTrue("no sync", Backend.waitFor(15_000) { server.stored("device-info").isNotEmpty() })
        val body = server.stored("device-info").first().readText()
        assertTrue(body, body.contains("Hall display") && body.contains("42"))

        // As register stores it when the server's supported features lack DEVICE_INFO_SYNC.
        prefs.deviceSettings.setDeviceInfoSyncFeatureEnabled(false)
        prefs.deviceProperties.deviceName = "Other name"
        Backend.waitFor(7_000) { false }
        assertTrue(server.stored("device-info").none { "Other name" in it.readText() })
    }
}

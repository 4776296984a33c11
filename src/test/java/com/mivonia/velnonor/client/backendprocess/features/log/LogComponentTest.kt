package com.mivonia.velnonor.client.backendprocess.features.log

import com.mivonia.velnonor.client.backendprocess.Backend
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.backendprocess.DeviceShell
import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.StompMessage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** The server's UPLOAD_LOG command zips the app's log and uploads it to the stand-in; saveLog copies it to a USB stick. */
@RunWith(RobolectricTestRunner::class)
class LogComponentTest {

    private val server = ContentServer()

    @After
    fun tearDown() = server.close()

    @Test
    fun `UPLOAD_LOG uploads a zip of the app log for this device`() {
        val service = Backend.create().get()
        service.networkApiProvider.setServerBaseUrl(server.url)
        service.velnonorPreferences.deviceProperties.deviceId = "device-1"
        Timber.i("a line for the log bundle")

        service.webSocketMessageProcessor.processWebSocketBody(
            StompMessage("MESSAGE", payload = """{"type":"UPLOAD_LOG","data":{"subscriptionId":"sub-1"}}""")
        )
        assertTrue("no log uploaded", Backend.waitFor(15_000) { server.stored("logs").isNotEmpty() })
        Thread.sleep(300)
        val body = server.stored("logs").single().readBytes().toString(Charsets.ISO_8859_1)
        assertTrue("not a zip: ${body.take(300)}", body.contains("PK\u0003\u0004"))
        assertTrue(body.take(600), body.contains("velnonor.log"))
    }

    @Test
    fun `saveLog copies the log zip to the plugged-in USB stick, and fails without one`() {
        val imp = Backend.create().get().velnonorServiceCommunicator.velnonorServiceInterfaceImp
        val stick = java.io.File(DeviceShell.log.absoluteFile.parentFile, "usb-stick")
        try {
            assertTrue(!Backend.offMain(30_000) { imp.saveLog() })
            DeviceShell.clear()
            stick.writeText("ABCD-1234")
            assertTrue(Backend.offMain(30_000) { imp.saveLog() })
            assertTrue(DeviceShell.commands().toString(), DeviceShell.commands().any { ": cp " in it && "velnonor.log.zip" in it && "/storage/ABCD-1234/log" in it })
        } finally {
            stick.delete()
        }
    }
}

package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.texts
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.backendprocess.features.update.failure.LowerServerVersion
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A forced update that fails sends its message to the client (ERROR_MESSAGE); signage shows it in an error snackbar. */
@RunWith(RobolectricTestRunner::class)
class ErrorMessageStartTest {
    private val host = AppHost()

    @Test
    fun aFailedForcedUpdateShowsItsMessageInASnackbar() {
        val server = ContentServer(devices = mapOf("dev-42" to "123456"))
        try {
            val (activity) = host.bootSignage(server.url) {
                deviceProperties.deviceName = "Lobby"
                deviceProperties.webViewResolution = "1920x1080"
            }
            // The stand-in's update storage offers the version the app runs: the forced update (the
            // recovery menu's IPC call) fails, and its failure callback sends the message to the client.
            host.backend!!.velnonorServiceCommunicator.velnonorServiceInterfaceImp.forceUpdate()
            assertTrue("no snackbar", host.stepUntil(60) { LowerServerVersion.message in texts(activity.window.decorView) })
        } finally {
            server.close()
        }
    }
}

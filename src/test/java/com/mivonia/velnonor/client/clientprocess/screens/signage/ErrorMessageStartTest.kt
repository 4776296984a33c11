package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.texts
import com.mivonia.velnonor.client.fragments
import com.mivonia.velnonor.client.VelnonorApplication
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.backendprocess.features.update.failure.LowerServerVersion
import com.mivonia.velnonor.client.init.BootActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files

/** C2, R11: a forced update that fails sends its message to the client (ERROR_MESSAGE); signage shows it in an error snackbar. */
@RunWith(RobolectricTestRunner::class)
class ErrorMessageStartTest {
    private val host = AppHost()

    @Test
    fun aFailedForcedUpdateShowsItsMessageInASnackbar() {
        val data = Files.createTempDirectory("server").toFile()
        File(data, "devices.json").writeText("""{"dev-42": "123456"}""")
        val server = ContentServer(data = data)
        try {
            (RuntimeEnvironment.getApplication() as VelnonorApplication).velnonorPreferences.deviceProperties.apply {
                backendUrl = server.url
                deviceId = "dev-42"
                deviceName = "Lobby"
                webViewResolution = "1920x1080"
            }
            val activity = host.boot() as BootActivity
            assertTrue("signage never showed", host.stepUntil(40) {
                fragments(activity.supportFragmentManager).any { it is SignageFragment && it.view != null }
            })
            // The stand-in's update storage offers the version the app runs: the forced update (the
            // recovery menu's IPC call) fails, and its failure callback sends the message to the client.
            host.backend!!.velnonorServiceCommunicator.velnonorServiceInterfaceImp.forceUpdate()
            assertTrue("no snackbar", host.stepUntil(60) { LowerServerVersion.message in texts(activity.window.decorView) })
        } finally {
            server.close()
        }
    }
}

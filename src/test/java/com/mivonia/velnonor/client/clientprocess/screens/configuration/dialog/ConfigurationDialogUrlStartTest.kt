package com.mivonia.velnonor.client.clientprocess.screens.configuration.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.fragment.app.DialogFragment
import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.texts
import com.mivonia.velnonor.client.fragments
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.backendprocess.DeviceShell
import com.mivonia.velnonor.client.clientprocess.screens.signage.SignageFragment
import com.mivonia.velnonor.client.init.BootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.time.Instant

/**
 * The configuration dialog of a fresh install refuses an empty and a malformed server URL and a
 * configuration read with no USB stick; left alone, it counts down and accepts the server URL typed,
 * which the server check finds reachable: signage shows and the device installs. With a USB stick
 * plugged in, reading the configuration installs the device through the server the stick's config.json names.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigurationDialogUrlStartTest {

    @Test
    fun refusesBadInputAndAcceptsAReachableServerAfterTheInactivityTimeout() {
        val server = ContentServer()
        try {
            configure(server)
        } finally {
            server.close()
        }
    }

    @Test
    fun readsTheConfigurationFromAPluggedInUsbStick() {
        val server = ContentServer()
        val home = DeviceShell.log.absoluteFile.parentFile
        val stickFiles = File(home, "device/mnt/media_rw/ABCD-1234")
        val stick = File(home, "usb-stick")
        try {
            File(stickFiles.apply { mkdirs() }, "config.json").writeText(
                """{"serverUrl": "${server.url}", "installRuleKey": "", "advanced": {"debugLog": false, "lockDevice": false}}""")
            val host = AppHost()
            val activity = host.boot() as BootActivity
            val dialog = showDialog(host, activity)
            stick.writeText("ABCD-1234")
            val started = Instant.now()
            dialog.findViewById<View>(R.id.btn_read_config)!!.performClick()
            // The install waits for the WebView size and the time sync (up to ~30 s each, longer under load).
            assertTrue("device not installed", host.stepUntil(300) { server.logged("installed device") })
            assertTrue("signage not shown", host.stepUntil(120) {
                fragments(activity.supportFragmentManager).any { it is SignageFragment }
            })
            println("stick read to signage: ${Duration.between(started, Instant.now())}")
            assertEquals(server.url, host.backend!!.velnonorPreferences.deviceProperties.backendUrl)
        } finally {
            stick.delete()
            stickFiles.deleteRecursively()
            server.close()
        }
    }

    private fun showDialog(host: AppHost, activity: BootActivity): Dialog {
        var fragment: DialogFragment? = null
        assertTrue("configuration dialog never showed", host.stepUntil(60) {
            fragment = fragments(activity.supportFragmentManager)
                .filterIsInstance<BaseConfigurationDialogFragment>().firstOrNull { it.dialog?.isShowing == true }
            fragment != null
        })
        return fragment!!.dialog!!
    }

    private fun configure(server: ContentServer) {
        val host = AppHost()
        val activity = host.boot() as BootActivity
        val dialog = showDialog(host, activity)
        fun shown(text: String) = (texts(activity.window.decorView) + texts(dialog.window!!.decorView)).any { it == text }

        dialog.findViewById<EditText>(R.id.et_dc_input)!!.setText("")
        assertTrue("accept button off screen", host.stepUntil(5) { dialog.findViewById<View>(R.id.include_btn)!!.getGlobalVisibleRect(android.graphics.Rect()) })
        dialog.findViewById<View>(R.id.include_btn)!!.performClick()
        val empty = activity.getString(R.string.snack_e_server_url_empty)
        assertTrue("empty URL not refused", host.stepUntil(5) { shown(empty) })

        dialog.findViewById<EditText>(R.id.et_dc_input)!!.setText("not a url")
        dialog.findViewById<View>(R.id.include_btn)!!.performClick()
        val notSignage = activity.getString(R.string.snack_e_server_not_signage)
        assertTrue("malformed URL not refused", host.stepUntil(20) { shown(notSignage) })
        assertTrue("dialog closed on a malformed URL", dialog.isShowing)

        // Read configuration: the device is rooted and no USB stick is mounted.
        dialog.findViewById<View>(R.id.btn_read_config)!!.performClick()
        assertTrue("reading with no stick not refused", host.stepUntil(10) {
            shown("Unable to read configuration from external storage device!")
        })
        // A stick without a config.json is refused as well, and the setup file kept for the next start stays.
        val home = DeviceShell.log.absoluteFile.parentFile
        val stick = File(home, "usb-stick")
        val setupFile = File(activity.filesDir, "config.json").apply { writeText("""{"serverUrl": "${server.url}"}""") }
        val stickFiles = File(home, "device/mnt/media_rw/EMPTY-0001").apply { mkdirs() }
        stick.writeText("EMPTY-0001")
        try {
            assertTrue(activity.clientUseCaseFactory.fetchExternalStorageDeviceConfigWithRootUseCase.execute().isLeft)
            assertTrue(setupFile.exists())
        } finally {
            stick.delete()
            stickFiles.delete()
            setupFile.delete()
        }
        // A folder pick that the user cancels gives the dialog back.
        val fragment = fragments(activity.supportFragmentManager).filterIsInstance<BaseConfigurationDialogFragment>().first()
        fragment.setProgressButtonInProgressState(true)
        fragment.setUserInactivityWatcherEnabled(false)
        fragment.onConfigurationFileRequested(ActivityResult(Activity.RESULT_CANCELED, null))
        assertTrue(dialog.findViewById<View>(R.id.include_btn)!!.isEnabled)

        // The user types the server and leaves: after 30 s without input the accept button counts
        // down, and when its two minutes have passed the URL is checked and accepted.
        dialog.findViewById<EditText>(R.id.et_dc_input)!!.setText(server.url)
        val countdown = Regex("\\(0[12]:\\d\\d\\)")
        assertTrue("no countdown", host.stepUntil(45) {
            texts(dialog.window!!.decorView).any { countdown.containsMatchIn(it) }
        })
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        assertTrue("signage not shown", host.stepUntil(20) {
            fragments(activity.supportFragmentManager).any { it is SignageFragment }
        })
        assertTrue("server not checked", server.logged("helloServer"))
        assertTrue("device not installed", host.stepUntil(90) { server.logged("installed device") })
    }
}

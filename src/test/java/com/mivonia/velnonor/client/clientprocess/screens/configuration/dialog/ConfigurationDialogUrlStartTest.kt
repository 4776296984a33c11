package com.mivonia.velnonor.client.clientprocess.screens.configuration.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.clientprocess.screens.signage.SignageFragment
import com.mivonia.velnonor.client.init.BootActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.Instant

/**
 * The configuration dialog of a fresh install refuses an empty and a malformed server URL and a
 * configuration read with no USB stick; left alone, it counts down and accepts the server URL typed,
 * which the server check finds reachable: signage shows and the device installs.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigurationDialogUrlStartTest {

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun refusesBadInputAndAcceptsAReachableServerAfterTheInactivityTimeout() {
        val server = ContentServer()
        try {
            configure(server)
        } finally {
            server.close()
        }
    }

    private fun configure(server: ContentServer) {
        val host = AppHost()
        val activity = host.boot() as BootActivity
        var fragment: DialogFragment? = null
        assertTrue("configuration dialog never showed", host.stepUntil(60) {
            fragment = fragments(activity.supportFragmentManager)
                .filterIsInstance<BaseConfigurationDialogFragment>().firstOrNull { it.dialog?.isShowing == true }
            fragment != null
        })
        val dialog = fragment!!.dialog!!
        fun shown(text: String) = (texts(activity.window.decorView) + texts(dialog.window!!.decorView)).any { it == text }

        dialog.findViewById<EditText>(R.id.et_dc_input)!!.setText("")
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

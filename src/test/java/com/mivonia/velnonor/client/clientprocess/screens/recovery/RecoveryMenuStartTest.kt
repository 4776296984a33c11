package com.mivonia.velnonor.client.clientprocess.screens.recovery

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.fragments
import com.mivonia.velnonor.client.BuildConfig
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.loading.LoadingDialogFragment
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt.PromptDialogFragment
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.RecoveryAppListFragment
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports.ConnectedPortsDialogFragment
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.PropertiesDialogFragment
import com.mivonia.velnonor.client.clientprocess.screens.signage.SignageFragment
import com.mivonia.velnonor.client.init.BootActivity
import info.velnonor.preferences.PreferencesFactoryImpl
import info.velnonor.preferences.setOrRemoveString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Instant

/**
 * The recovery menu (and the corner taps of the TouchEventHandler): on an installed device showing signage, the recovery menu opens by the MENU key,
 * by typing the recovery key and by tapping the four corners; each option runs.
 */
@RunWith(RobolectricTestRunner::class)
class RecoveryMenuStartTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var host: AppHost
    private lateinit var activity: BootActivity

    private inline fun <reified T : DialogFragment> shown(): T? =
        fragments(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }

    private fun stepUntil(seconds: Long, done: () -> Boolean): Boolean = host.stepUntil(seconds) {
        // Robolectric draws no frames, and the drawer slides open or shut as frames are drawn.
        activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!.computeScroll()
        done()
    }

    private inline fun <reified T : DialogFragment> await(what: String): T {
        var dialog: T? = null
        assertTrue("$what not shown", stepUntil(15) { dialog = shown<T>(); dialog != null })
        return dialog!!
    }

    /** Closed: its fragment is gone and navigation is back on signage. */
    private inline fun <reified T : DialogFragment> closed() =
        stepUntil(5) { fragments(activity.supportFragmentManager).none { it is T } }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun option(id: Int) {
        assertTrue(activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(id, 0))
    }

    /** The prompt an option shows: its title is checked, then it is accepted or refused. */
    private fun prompt(title: String, accept: Boolean) {
        val prompt = await<PromptDialogFragment>(title)
        val dialog = prompt.dialog!!
        assertEquals(title, dialog.findViewById<TextView>(R.id.txt_title)!!.text.toString())
        dialog.findViewById<View>(if (accept) R.id.btn_positive else R.id.btn_negative)!!.performClick()
        assertTrue("$title not closed", closed<PromptDialogFragment>())
    }

    private fun shell() = File(System.getenv("DEVICE_SHELL_LOG") ?: "/tmp/device-shell.log").takeIf { it.exists() }?.readLines().orEmpty()

    @Test
    fun recoveryMenuOpensThreeWaysAndEachOptionRuns() {
        val server = ContentServer()
        try {
            val prefs = PreferencesFactoryImpl(app).createPreferences("device_properties")
            prefs.setOrRemoveString("backendUrl", server.url)
            prefs.setOrRemoveString("deviceId", "dev-42")
            // An app that the Applications dialog lists and launches.
            val player = ComponentName("org.example.player", "org.example.player.Main")
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = player.packageName
                applicationInfo = ApplicationInfo().apply { packageName = player.packageName; nonLocalizedLabel = "Player" }
            })
            shadowOf(app.packageManager).addActivityIfNotPresent(player)
            // The device's SystemUI, which the SystemUI option toggles.
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = "com.android.systemui"
                applicationInfo = ApplicationInfo().apply { packageName = "com.android.systemui" }
            })
            shadowOf(app.packageManager).addIntentFilterForActivity(player,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

            host = AppHost()
            activity = host.boot() as BootActivity
            assertTrue("signage never showed", stepUntil(60) {
                fragments(activity.supportFragmentManager).any { it is SignageFragment && it.isResumed }
            })

            // MENU key; the drawer header shows the version.
            host.command(activity, "key MENU")
            assertTrue("MENU: menu not open", stepUntil(5) { activity.isDrawerOpen() })
            assertEquals(BuildConfig.VERSION_NAME, activity.findViewById<NavigationView>(R.id.nav_view)!!
                .getHeaderView(0).findViewById<TextView>(R.id.tv_drawer_header_version)!!.text.toString())
            host.command(activity, "back")
            assertTrue("back: menu not closed", stepUntil(5) { !activity.isDrawerOpen() })

            // The recovery key typed.
            host.command(activity, "key wbd")
            assertTrue("wbd: menu not open", stepUntil(5) { activity.isDrawerOpen() })
            host.command(activity, "back")
            assertTrue(stepUntil(5) { !activity.isDrawerOpen() })

            // The four corners tapped UL, UR, LL, LR.
            val bounds = activity.windowManager.currentWindowMetrics.bounds
            val (w, h) = bounds.width() - 1 to bounds.height() - 1
            listOf("1 1", "$w 1", "1 $h", "$w $h").forEach { host.command(activity, "tap $it") }
            assertTrue("corners: menu not open", stepUntil(5) { activity.isDrawerOpen() })

            // System settings.
            option(R.id.recovery_start_settings)
            assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).peekNextStartedActivity()?.action)

            // Properties: the list of properties.
            option(R.id.recovery_properties)
            val properties = await<PropertiesDialogFragment>("properties")
            assertTrue("no properties listed", stepUntil(5) {
                views(properties.dialog!!.window!!.decorView).filterIsInstance<RecyclerView>().any { (it.adapter?.itemCount ?: 0) > 0 }
            })
            host.command(activity, "back")
            assertTrue(closed<PropertiesDialogFragment>())

            // Applications: the installed app is listed and launched.
            option(R.id.recovery_applications)
            val apps = await<RecoveryAppListFragment>("applications")
            var row: View? = null
            assertTrue("app not listed", stepUntil(5) {
                row = views(apps.dialog!!.window!!.decorView).filterIsInstance<TextView>().firstOrNull { it.text.toString() == "Player" }
                    ?.let { label -> generateSequence(label as View) { it.parent as? View }.first { it.hasOnClickListeners() } }
                row != null
            })
            row!!.performClick()
            assertEquals(player.packageName, shadowOf(app).peekNextStartedActivity()?.component?.packageName)
            assertTrue(closed<RecoveryAppListFragment>())

            // Discover ports.
            option(R.id.recovery_discover_ports)
            await<ConnectedPortsDialogFragment>("connected ports")
            host.command(activity, "back")
            assertTrue(closed<ConnectedPortsDialogFragment>())

            // Update: the backend asks the server's update storage.
            option(R.id.recovery_update)
            assertTrue("no update check", stepUntil(15) { server.logged("/api/storage/update/") })

            // Save log (loading, then the result prompt): no USB stick here.
            option(R.id.recovery_save_log)
            await<LoadingDialogFragment>("save log loading")
            prompt("Log save error", accept = true)

            // Locking and SystemUI, offered on a rooted device that can lock.
            option(R.id.recovery_locking)
            prompt(activity.getString(R.string.dialog_title_lock), accept = false)
            option(R.id.recovery_set_system_ui_enabled)
            prompt(activity.getString(R.string.dialog_title_system_ui), accept = false)

            option(R.id.recovery_clear_cache)
            prompt(activity.getString(R.string.dialog_title_clear_cache), accept = true)

            // Reboot and shutdown reach the device's root shell.
            val before = shell().size
            option(R.id.recovery_reboot_device)
            prompt(activity.getString(R.string.dialog_title_reboot), accept = true)
            assertTrue("no reboot", stepUntil(10) { shell().drop(before).any { it.endsWith(": reboot") } })
            option(R.id.recovery_shutdown_device)
            prompt(activity.getString(R.string.dialog_title_shutdown), accept = true)
            assertTrue("no shutdown", stepUntil(10) { shell().drop(before).any { it.endsWith(": reboot -p") } })

            // Clear preferences: the device id goes and the app restarts.
            option(R.id.recovery_clear_preferences)
            prompt(activity.getString(R.string.dialog_title_clear_prefs), accept = true)
            val alarms = shadowOf(app.getSystemService(android.app.AlarmManager::class.java))
            assertTrue("no restart scheduled", stepUntil(10) {
                alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.component?.className == BootActivity::class.java.name }
            })
            assertNull(activity.velnonorPreferences.deviceProperties.deviceId)
        } finally {
            server.close()
        }
    }
}

package com.mivonia.velnonor.client.init

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.mivonia.velnonor.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder
import java.time.Duration
import java.time.Instant

/** The app starts from the launcher intent as Android starts it (the host's part as in AppHost). */
@RunWith(RobolectricTestRunner::class)
class BootActivityStartTest {

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun freshInstallGoesFromSplashToConfigurationWithServerFieldAndButtons() {
        val app = RuntimeEnvironment.getApplication()
        ShadowBinder.setCallingUid(android.os.Process.myUid())
        setOf(android.os.Process.myUid(), app.applicationInfo.uid)
            .forEach { shadowOf(app.packageManager).setPackagesForUid(it, app.packageName) }
        // The device's shared storage (/sdcard), mounted.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(java.io.File(app.filesDir.parentFile, "sdcard").path)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(BootActivity::class.java, launch).setup().get()
        listOf(Intent.ACTION_LOCKED_BOOT_COMPLETED, Intent.ACTION_USER_UNLOCKED, Intent.ACTION_BOOT_COMPLETED)
            .forEach { app.sendBroadcast(Intent(it)) }

        val deadline = Instant.now().plusSeconds(60)
        var shown: List<Fragment> = emptyList()
        while (Instant.now().isBefore(deadline)) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shown = fragments(activity.supportFragmentManager)
            if (shown.any { it is DialogFragment && it.dialog?.isShowing == true }) break
        }
        val navController = shown.filterIsInstance<NavHostFragment>().single().navController
        assertEquals(R.id.configurationFragment, navController.previousBackStackEntry?.destination?.id)
        assertEquals(R.id.baseConfigDialog, navController.currentDestination?.id)
        val dialog = shown.filterIsInstance<DialogFragment>().first { it.dialog?.isShowing == true }.dialog!!
        val server = dialog.findViewById<EditText>(R.id.et_dc_input)
        assertNotNull(server)
        assertNotNull(dialog.findViewById(R.id.include_btn))
        assertNotNull(dialog.findViewById(R.id.btn_read_config))
    }
}

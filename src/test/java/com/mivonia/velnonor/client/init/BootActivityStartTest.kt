package com.mivonia.velnonor.client.init

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.mivonia.velnonor.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.fragments
import org.robolectric.RobolectricTestRunner
import java.time.Instant

/** The app starts from the launcher intent as Android starts it, through the start's host (AppHost). */
@RunWith(RobolectricTestRunner::class)
class BootActivityStartTest {

    @Test
    fun freshInstallGoesFromSplashToConfigurationWithServerFieldAndButtons() {
        val host = AppHost()
        val activity = host.boot() as BootActivity
        val deadline = Instant.now().plusSeconds(60)
        var shown: List<Fragment> = emptyList()
        while (Instant.now().isBefore(deadline)) {
            host.step()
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

package com.mivonia.velnonor.client.clientprocess.usecases

import android.content.ComponentName
import android.content.Intent
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService
import com.mivonia.velnonor.client.backendprocess.startBackend
import com.mivonia.velnonor.client.backendprocess.waitFor
import com.mivonia.velnonor.client.init.BootActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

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
            val (controller, _) = startBackend()
            val component = ComponentName(app, VelnonorBackendService::class.java)
            shadowOf(app).setComponentNameAndServiceForBindService(component, controller.get().onBind(Intent().setComponent(component)))
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            Robolectric.buildActivity(BootActivity::class.java, launch).setup()
            listOf(Intent.ACTION_LOCKED_BOOT_COMPLETED, Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_USER_UNLOCKED)
                .forEach { app.sendBroadcast(Intent(it)) }
            val prefs = controller.get().velnonorPreferences
            waitFor(40_000, "installed from config.json") { !config.exists() && prefs.deviceProperties.deviceId != null }
            assertEquals(server.url, prefs.deviceProperties.backendUrl)
            val installed = server.log.first { "installed device" in it }
            assertEquals(installed.substringAfter("installed device ").substringBefore(","), prefs.deviceProperties.deviceId)
        } finally {
            server.close()
        }
    }
}

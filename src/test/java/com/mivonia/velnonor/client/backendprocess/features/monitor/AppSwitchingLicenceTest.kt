package com.mivonia.velnonor.client.backendprocess.features.monitor

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.mivonia.velnonor.client.backendprocess.Backend
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceInterfaceImp
import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.StompMessage
import com.mivonia.velnonor.client.common.license.LicenseType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The page asking to switch to another app is refused below an ENTERPRISE licence. */
@RunWith(RobolectricTestRunner::class)
class AppSwitchingLicenceTest {

    @Test
    fun `switching to another app is refused without an ENTERPRISE licence`() {
        val app = RuntimeEnvironment.getApplication()
        // Another launchable app, and the overlay permission the feature also needs.
        val other = ComponentName("com.example.other", "com.example.other.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(other)
        shadowOf(app.packageManager).addIntentFilterForActivity(other, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })
        ShadowSettings.setCanDrawOverlays(true)
        val service = Backend.create().get()
        val ipc = service.onBind(Intent()) as VelnonorServiceInterfaceImp

        for (licence in listOf<LicenseType?>(null, LicenseType.BASIC, LicenseType.PROFESSIONAL)) {
            licence?.let {
                service.webSocketMessageProcessor.processWebSocketBody(
                    StompMessage("MESSAGE", payload = """{"type":"DEVICE_LICENSE_CHANGED","data":{"type":"${it.name}"}}""")
                )
                Backend.waitFor(5_000) { service.licenseHandler.licenseType == it }
            }
            assertEquals(licence ?: LicenseType.UNDEFINED, service.licenseHandler.licenseType)
            ipc.onClientSuspended("com.example.other")
            ipc.onClientSuspendedWithTimeout("com.example.other", 10_000)
            Backend.waitFor(1_000) { false }
            assertNull("switched under $licence", shadowOf(app).nextStartedActivity)
        }
    }
}

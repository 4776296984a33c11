package com.mivonia.velnonor.client.clientprocess.usecases

import android.app.ActivityManager
import android.app.AlarmManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.lifecycle.lifecycleScope
import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.backendprocess.DeviceShell
import com.mivonia.velnonor.client.init.BootActivity
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import java.time.Instant

/** In the client process started by the host: SystemUI toggle, memory watchdog setting and limit action, ANR watchdog. */
@RunWith(RobolectricTestRunner::class)
class SystemUiAndWatchdogsTest {

    @Test
    fun `SystemUI toggles through the root shell, the memory watchdog follows its setting, an ANR reboots through the shell`() {
        val host = AppHost()
        val activity = host.boot() as BootActivity
        val packageManager = activity.packageManager
        val systemUi = "com.android.systemui"
        fun toggle(): Either<Failure, Boolean> {
            var result: Either<Failure, Boolean>? = null
            activity.clientUseCaseFactory.toggleSystemUiEnabledStateUseCase.execute(
                ToggleSystemUiEnabledStateUseCase.ToggleSystemUiEnabledStateParams(packageManager, false), activity.lifecycleScope
            ) { result = it }
            assertTrue(host.stepUntil(10) { result != null })
            return result!!
        }

        // No SystemUI package is refused; an enabled one is disabled, a disabled one enabled.
        assertEquals(Failure.MissingPackage(systemUi), toggle().leftOrNull)
        shadowOf(packageManager).installPackage(PackageInfo().apply {
            packageName = systemUi
            applicationInfo = ApplicationInfo().apply { packageName = systemUi }
        })
        DeviceShell.clear()
        assertEquals(true, toggle().rightOrNull)
        packageManager.setApplicationEnabledSetting(systemUi, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0)
        assertEquals(true, toggle().rightOrNull)
        assertEquals(listOf("su: pm disable '$systemUi'", "su: pm enable '$systemUi'"), DeviceShell.commands().filter { systemUi in it })

        // The backend's setting (StartMemoryWatchdog, MEMORY_WATCHDOG) starts and stops the client's watchdog.
        val properties = activity.velnonorPreferences.deviceProperties
        properties.setMemoryLimit(0.8)
        properties.setMemoryWatchdogEnabled(true)
        host.stepUntil(5) { false } // the setting's initialising use case runs on IO and (re)starts the watchdog
        assertTrue(activity.memoryWatchdog.isWatching)
        assertEquals(0.8, activity.memoryWatchdog.memoryLimit, 0.0)
        properties.setMemoryWatchdogEnabled(false)
        assertTrue(host.stepUntil(5) { !activity.memoryWatchdog.isWatching })

        // While nothing turns the main looper past the watchdog's 5 s, an ANR is counted and the
        // device rebooted, through the shell stand-in.
        val anrs = properties.numberOfAnrs
        DeviceShell.clear()
        val blockedUntil = Instant.now().plusSeconds(12)
        while (properties.numberOfAnrs == anrs && Instant.now().isBefore(blockedUntil)) Thread.sleep(100)
        assertEquals(anrs + 1, properties.numberOfAnrs)
        assertTrue(host.stepUntil(10) { DeviceShell.commands().contains("su: reboot") })
    }

    @Test
    fun `memory in use past the limit at three polls restarts the client process into BootActivity`() {
        val host = AppHost()
        val activity = host.boot() as BootActivity
        // The system reports 9 of 10 GB in use, past an 80% limit.
        shadowOf(activity.getSystemService(ActivityManager::class.java)).setMemoryInfo(
            ActivityManager.MemoryInfo().apply { totalMem = 10L shl 30; availMem = 1L shl 30 })
        ShadowProcess.clearKilledProcesses()
        val properties = activity.velnonorPreferences.deviceProperties
        properties.setMemoryLimit(0.8)
        properties.setMemoryWatchdogEnabled(true)

        // The watchdog polls every 30 s of real time (a coroutine delay); the third hit runs the soft
        // action: a launch of BootActivity by alarm, then this process killed. The loop outlives the
        // action here (no process dies), so it is stopped before it fires again in later tests.
        val restarted = host.stepUntil(240) { ShadowProcess.wasKilled(android.os.Process.myPid()) }
        activity.memoryWatchdog.stop()
        assertTrue(restarted)
        assertEquals(1, properties.getMemoryLimitReachRestartCount(0))
        assertTrue(shadowOf(activity.getSystemService(AlarmManager::class.java)).scheduledAlarms.any { alarm ->
            alarm.operation?.let { shadowOf(it).savedIntent.component?.className } == BootActivity::class.java.name
        })
    }
}

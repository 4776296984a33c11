package com.mivonia.utils.hardware.statistics

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import com.mivonia.velnonor.client.VelnonorApplication
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.asset.Statistic
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.FpsSampler
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.InternetConnectionSampler
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.SamplingFunctionFactory
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.SamplingFunctionProvider
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.StatisticsSamplerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The USED_APP_MEM sample sums the private dirty memory of the client and :backend processes; a zero is dropped. */
@RunWith(RobolectricTestRunner::class)
class MemoryStatReaderTest {

    @Test
    fun `app memory is sampled from both processes, and is zero and dropped unless both run`() {
        val app = RuntimeEnvironment.getApplication() as VelnonorApplication
        val activityManager = app.getSystemService(ActivityManager::class.java)!!
        fun running(vararg processes: Pair<String, Int>) = shadowOf(activityManager).setProcesses(
            processes.map { (name, pid) -> RunningAppProcessInfo(name, pid, arrayOf(app.packageName)) })
        // Both processes run, as the host lists them.
        running(app.packageName to 101, "${app.packageName}:backend" to 102)
        ShadowProcessMemoryActivityManager.privateDirtyKb.putAll(mapOf(101 to 3000, 102 to 1000))

        // The sampler as the statistics controller builds it from statistics.json's entry (the internet
        // probe, to 8.8.8.8, gets a cancelled scope: it never runs here).
        val functions = SamplingFunctionFactory(app, FpsSampler(), app.crashStatReader, InternetConnectionSampler(CoroutineScope(Job().apply { cancel() })))
        val samples = mutableListOf<Long>()
        val sampler = StatisticsSamplerFactory(SamplingFunctionProvider(functions))
            .getSamplerByStatistic(Statistic(allowZero = false, name = "USED_APP_MEM", time = 60_000)) { samples += it.value }!!
        runBlocking { sampler.execute() }
        assertEquals(listOf(4000L * 1024), samples)

        running(app.packageName to 101)
        assertEquals(0L, MemoryStatReader.getUsedMemoryByApp(app))
        runBlocking { sampler.execute() }
        assertEquals(1, samples.size)
    }
}

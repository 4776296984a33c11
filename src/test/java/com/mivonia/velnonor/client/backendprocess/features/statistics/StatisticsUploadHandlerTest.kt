package com.mivonia.velnonor.client.backendprocess.features.statistics

import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.Backend
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.asset.Statistic
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsDaoWrapper
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsDatabaseProvider
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Samples persisted in Room, collected into upload batches, uploaded to the stand-in; held back while uploading is not allowed. */
@RunWith(RobolectricTestRunner::class)
class StatisticsUploadHandlerTest {

    private val server = ContentServer()

    @After
    fun tearDown() = server.close()

    @Test
    fun `persisted samples are batched at sampling gaps, saved for upload and uploaded only while allowed`() = runBlocking {
        val service = Backend.create().get()
        service.networkApiProvider.setServerBaseUrl(server.url)
        service.velnonorPreferences.deviceProperties.deviceId = "device-1"
        val files = FileFactory(service)
        val dao = StatisticsDaoWrapper(StatisticsDatabaseProvider(service).apply { initializeDb() })
        val collection = StatisticsCollectionHandler(service.gson, service.toolbox, files, dao)

        // CPU every minute, then a gap of ten minutes: two batches (a gap over 115% of the rate splits).
        val t = System.currentTimeMillis() - 3_600_000
        val samples = listOf(0L, 60_000, 125_000, 725_000).mapIndexed { i, offset -> StatisticsEntity(type = "CPU", value = 10L + i, timestamp = t + offset) }
        Backend.offMain { runBlocking { dao.insert(samples) } }
        val collector = ScheduledStatisticCollector().apply {
            statisticsDao = dao
            statisticsMetaDataList = listOf(Statistic(allowZero = false, name = "CPU", time = 60_000))
            onStatisticsCollectionFinished = { collection.addNewCollection(it) }
        }
        // Off the main thread, as the scheduler runs it (it waits 5 s between batches).
        Backend.offMain { runBlocking { collector.run() } }
        assertEquals(0, Backend.offMain { runBlocking { dao.countByTimestampLessThan(System.currentTimeMillis()) } })
        // The collection is saved off the caller's thread.
        Backend.waitFor(10_000) { files.getTmpMetricUploadDir().listFiles()?.isNotEmpty() == true }
        val saved = files.getTmpMetricUploadDir().listFiles()!!.single()
        assertTrue(saved.readText(), saved.readText().contains("[10, 11, 12]") && saved.readText().contains("[13]"))

        // Not allowed (offline): the saved batch stays and nothing reaches the server.
        val paused = StatisticsUploadHandler(service.gson, service.toolbox, files, service.callFactory).apply { isUploadingAllowed = false }
        paused.start()
        Backend.waitFor(1_000) { false }
        paused.destroy()
        assertTrue(server.stored("metrics").isEmpty())
        assertTrue(saved.exists())

        val uploader = StatisticsUploadHandler(service.gson, service.toolbox, files, service.callFactory)
        uploader.start()
        assertTrue("no upload", Backend.waitFor { server.stored("metrics").isNotEmpty() && !saved.exists() })
        uploader.destroy()
        val body = server.stored("metrics").single().readText()
        assertTrue(body, body.contains("CPU") && body.contains("[10, 11, 12]"))
    }

    @Test
    fun `the periodic collection started with the service ends with it`() {
        val controller = Backend.create()
        val service = controller.get()
        @Suppress("UNCHECKED_CAST")
        val tasks = service.scheduler.javaClass.getDeclaredField("taskList").apply { isAccessible = true }.get(service.scheduler) as Map<String, Any>
        fun collecting() = tasks.values.any { it is ScheduledStatisticCollector }
        assertTrue("not scheduled", Backend.waitFor { collecting() })
        controller.destroy()
        assertFalse(collecting())
    }
}

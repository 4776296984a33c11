/*
 * Collects audience reports that arrive as JSON strings and sends them to the server in batches
 * from a background coroutine. handleAudienceReport parses each string with Gson and appends it to
 * a shared list. The loop started by init wakes every AUDIENCE_REPORT_DELAY, takes everything in
 * that list and sends it as one JsonArray through callFactory.audienceInsertCall. The list is only
 * touched inside synchronized(reportJsonList), because the parsing caller and the
 * Default-dispatcher loop run on different threads. Call init to start reporting and destroy to
 * stop it.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.report

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.asset.Content
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory

import info.velnonor.log.Label

import java.util.concurrent.LinkedBlockingQueue

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import com.google.gson.JsonObject
import com.google.gson.JsonArray
import timber.log.Timber

class AiCameraReportHandler(
    private val coroutineScope: CoroutineScope,
    private val callFactory: CallFactory,
    private val gson: Gson
) : CoroutineScope {

    companion object {
        /**
         * 300000 ms is five minutes. The first batch is sent only after one full delay.
         */
        private const val AUDIENCE_REPORT_DELAY = 300000L
    }

    private var reportToServerJob: Job? = null
    /**
     * Jobs launch in the injected scope's context, so cancelling that scope also ends the
     * reporting loop.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val contentQueue: LinkedBlockingQueue<Content> = LinkedBlockingQueue(100)

    private val reportJsonList = mutableListOf<JsonObject>()

    /**
     * The loop runs until it is cancelled. Cancellation takes effect at delay, or through the
     * isActive check once a send has finished.
     */
    private fun startAudienceReportJob() = launch(Dispatchers.Default) {

        if (isActive) {
            delay(AUDIENCE_REPORT_DELAY)
            while (true) {
                // The copy and the clear happen under a single lock, so a report added between
                // them cannot be lost. Reports that arrive while a batch is being sent go into the
                // next batch.
                val tempList = synchronized(reportJsonList) {
                    reportJsonList.toList().also { reportJsonList.clear() }
                }
                val payload = JsonArray()
                for (e in tempList) {
                    try {
                        payload.add(e)
                    } catch (e: Exception) {
                        // entries that cannot be added are skipped
                    }
                }
                // When no reports arrived in the interval, no call is made.
                if (payload.size() > 0) {
                    val call = callFactory.audienceInsertCall.setFaces(payload)
                    call.runSignageApiTask()
                }

                if (isActive) {
                    delay(AUDIENCE_REPORT_DELAY)
                } else {
                    break
                }
            }
        }
    }

    private fun stopRunningJobs() {
        reportToServerJob?.cancel("Stopping audience reporting job!")
    }

    fun destroy() {
        stopRunningJobs()
    }

    /**
     * Text that is not a valid JSON object is logged and dropped; the list is not changed.
     */
    fun handleAudienceReport(reportString: String) {
        try {
            val json = gson.fromJson(reportString, JsonObject::class.java)
            if (Timber.treeCount > 0) {
                Timber.tag(Label.SENSOR.toString()).i(null as Throwable?, "Audience report added to list!")
            }
            synchronized(reportJsonList) { reportJsonList.add(json) }
            contentQueue.clear()
        } catch (e: Exception) {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.SENSOR.toString()).e(null as Throwable?, "Cannot get report: ${e.message}")
            }
        }
    }

    /**
     * The previous job is cancelled first, so calling init again leaves a single reporting loop.
     */
    fun init() {
        stopRunningJobs()
        reportToServerJob = startAudienceReportJob()
    }
}

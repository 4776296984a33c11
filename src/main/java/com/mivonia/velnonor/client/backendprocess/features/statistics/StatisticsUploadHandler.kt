/*
 * Periodically uploads statistics records saved in temporary files in the metric upload directory,
 * and deletes those files once the server accepts them. start launches a loop on
 * StatisticsDispatcher that calls uploadSavedMetricUploadLists, which reads a batch of files,
 * drops old records and passes the rest to uploadMetricUploadList. The delay it returns decides
 * when the next pass runs. Failed uploads leave the files for a later pass, and a
 * payload-too-large reply shrinks the batch size kept in numberOfTmpFilesToFetchForUpload. destroy
 * cancels the scope's job, which stops the loop.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.SavedStatisticsUploadData
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload.StatisticsUploadData
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload.StatisticsUploadRequestBody
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.wb_tools.ToolBox
import io.ktor.http.HttpStatusCode
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

@OptIn(ExperimentalCoroutinesApi::class)
class StatisticsUploadHandler(
    private val gson: Gson,
    private val toolBox: ToolBox,
    private val fileFactory: FileFactory,
    private val callFactory: CallFactory,
) : CoroutineScope {
    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the scope, and cancelling this
     * job in destroy ends the loop launched by start.
     */
    override val coroutineContext: CoroutineContext = StatisticsDispatcher + SupervisorJob()

    /**
     * Checked once per loop pass; while false, no upload runs and the loop keeps waiting with the
     * last returned delay.
     */
    var isUploadingAllowed: Boolean = true
    private var numberOfTmpFilesToFetchForUpload: Int = MAX_NUMBER_OF_BATCH_FILES

    /**
     * Returns null when listFiles does, for example if the directory is missing. Otherwise keeps
     * at most numberOfTmpFilesToFetchForUpload matching files, taken from the end of the listing
     * order.
     */
    private fun fetchMetricUploadFiles(): List<File>? = fileFactory.getTmpMetricUploadDir().listFiles()
        ?.filter { it.name.contains("tmpMetricUpload") }
        ?.takeLast(n = numberOfTmpFilesToFetchForUpload)

    private suspend fun uploadMetricUploadList(uploadList: List<StatisticsUploadData>): Either<Failure, UseCase.None> {
        val metricsToInsert = uploadList.mapToMetricsToInsert()
        val requestBody = StatisticsUploadRequestBody(metricsToInsert = metricsToInsert)

        Timber.d("Number of metric records to upload: ${uploadList.countRecords()}")

        Timber.d("Metrics to upload: (${uploadList.joinToString { "Metric[type=${it.type}, start=${it.start}, end=${it.end}, dataLength=${it.entityIdList.size}]" }})")

        var result = callFactory.statisticsUploadCall
            .setRequestBody(statisticsUploadRequestBody = requestBody)
            .runSignageApiTask()

        if (result.isLeft()) {
            val error = result.asLeft().failure

            // A bad request caused by the latest (crash) metrics is retried without them
            if (error is Failure.ApiFailure && error.code == 400 && metricsToInsert.hasLatestMetrics()) {
                Timber.w("Cannot upload device statistics, removing crash metrics and retrying...")
                result = callFactory.statisticsUploadCall
                    .setRequestBody(statisticsUploadRequestBody = StatisticsUploadRequestBody(metricsToInsert = metricsToInsert.filterOutLatestMetrics()))
                    .runSignageApiTask()
            }
        }

        // Returns Right only if the first call or its single retry succeeded; otherwise the caller
        // gets the Left of the last call made.
        return if (result.isRight()) {
            Timber.i(message = "Device statistics upload completed!")

            Either.Right(UseCase.None())
        }
        else result.asLeft()
    }

    /**
     * Returns the milliseconds to wait before the next pass: 30 s when no files are found or the
     * error is unknown, 60 s after success or a too-large payload, and 5 minutes after network or
     * other server failures.
     */
    private suspend fun uploadSavedMetricUploadLists(): Long {
        if (fileFactory.getTmpMetricUploadDir().hasMetricUploadFiles().not()) return STATISTICS_FOLDER_BASE_CHECK_DELAY

        val fileList = fetchMetricUploadFiles()

        fileList ?: return STATISTICS_FOLDER_BASE_CHECK_DELAY

        if (fileList.isEmpty()) return STATISTICS_FOLDER_BASE_CHECK_DELAY

        val uploadList = mutableListOf<StatisticsUploadData>()

        fileList.forEach { file ->
            runCatching {
                val fileData = toolBox.fileTool.readJsonFileToString(source = file)

                val savedStatisticsUploadData = gson.fromJson(fileData, SavedStatisticsUploadData::class.java)
                val savedUploadList = savedStatisticsUploadData.statisticsUploadDataList

                // Records that started more than 30 days ago are dropped
                uploadList += savedUploadList.filter {
                    // For example, a record that started 31 days ago is 2,678,400,000 ms old,
                    // which is above the 2,592,000,000 ms limit, so it is dropped.
                    System.currentTimeMillis() - it.start <= 30.days.inWholeMilliseconds
                }
            }.onFailure {
                Timber.e(it, "Cannot read data from saved metric upload file!")

                file.delete()
            }
        }

        return try {
            val uploadingResult = uploadMetricUploadList(uploadList = uploadList)

            if (uploadingResult.isRight()) {
                // Files are deleted only after the server accepted the records; on any failure
                // they remain and are read again on a later pass.
                fileList.forEach { file ->
                    file.delete()
                }

                STATISTICS_FOLDER_LONG_CHECK_DELAY
            }
            else when (val failure = uploadingResult.asLeft().failure) {
                Failure.NetworkConnection -> {
                    Timber.e(message = "Unable to upload saved metrics!")

                    STATISTICS_FOLDER_ERROR_CHECK_DELAY
                }
                is Failure.ApiFailure -> when (failure.code) {
                    HttpStatusCode.PayloadTooLarge.value -> {
                        Timber.w(message = "Metric upload payload is too large decreasing size")

                        // Later passes take up to 24 files instead of 36, and nothing in this
                        // class raises the value again.
                        numberOfTmpFilesToFetchForUpload = DECREASED_NUMBER_OF_BATCH_FILES

                        STATISTICS_FOLDER_LONG_CHECK_DELAY
                    }
                    else -> {
                        Timber.w(message = "Saved metric upload failed with server error! Error code: ${failure.code}")

                        STATISTICS_FOLDER_ERROR_CHECK_DELAY
                    }
                }
                else -> {
                    Timber.e(message = "Unknown error while uploading saved metrics!")

                    STATISTICS_FOLDER_BASE_CHECK_DELAY
                }
            }

        } catch (e: Throwable) {
            Timber.e(e, "Unable to upload saved metrics!")

            STATISTICS_FOLDER_BASE_CHECK_DELAY
        }
    }

    fun destroy() {
        coroutineContext.cancel()
    }

    fun start() = launch {
        // The first pass runs immediately; this 30 s starting value is used only while uploading
        // is not allowed.
        var delay = STATISTICS_FOLDER_BASE_CHECK_DELAY

        while (isActive) {
            if (isUploadingAllowed) {
                delay = uploadSavedMetricUploadLists()
            }

            delay(delay)
        }
    }

    companion object {
        private const val STATISTICS_FOLDER_BASE_CHECK_DELAY = 30_000L
        private const val STATISTICS_FOLDER_LONG_CHECK_DELAY = 60_000L
        private const val STATISTICS_FOLDER_ERROR_CHECK_DELAY = 300_000L

        private const val MAX_NUMBER_OF_BATCH_FILES = 36
        private const val DECREASED_NUMBER_OF_BATCH_FILES = 24
    }
}

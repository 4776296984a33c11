/*
 * Uploads stored statistic samples in batches. Each run first deletes rows older than the keep
 * limit. It then repeatedly groups each statistic's selected rows into contiguous segments and
 * hands them to the callback. A segment ends when the gap between neighbouring rows exceeds the
 * statistic's sampling period plus 15%, and a pass for one statistic stops once it spans more than
 * twelve hours. The DAO, the statistic list and the callback are lateinit and must all be assigned
 * before run is called.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics

import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.utils.schedule.scheduler.task.PeriodicSchedulerTask
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.asset.Statistic
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload.StatisticsUploadData
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsDaoWrapper
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsEntity
import kotlinx.coroutines.delay
import timber.log.Timber
import kotlin.math.roundToLong

class ScheduledStatisticCollector: PeriodicSchedulerTask() {

    /**
     * Receives each non-empty pass of segments; run waits for it to return before delaying and
     * counting the rows again.
     */
    lateinit var onStatisticsCollectionFinished: suspend (List<StatisticsUploadData>) -> Unit

    companion object {
        private const val BATCH_UPLOAD_DELAY = 5000L
        private const val METRIC_UPLOAD_TIME_LIMIT = 1000 * 60 * 60 * 12L // 12 hour
        const val PERIOD_TIME = 1000 * 60 * 5L // 5 minutes
        const val KEEP_IN_DATABASE_TIME_LIMIT = 1000 * 60 * 60 * 24 * 30L // 30 days
    }

    override val taskConstraints: List<Scheduler.TaskConstraints> = listOf(Scheduler.TaskConstraints.NOT_IN_SLEEP_MODE)

    lateinit var statisticsMetaDataList: List<Statistic>
    lateinit var statisticsDao: StatisticsDaoWrapper

    override suspend fun run() {
        removeOldRecordsFromDatabase()
        val startSelectingRecordTimestamp = System.currentTimeMillis()

        // The bound is fixed when the run starts, so rows written during the run are not counted;
        // this class deletes only expired and invalid rows, so uploaded rows keep the count above
        // zero until they are removed.
        while (hasMoreMetricInDatabase(startSelectingRecordTimestamp)) {
            val payloadEntityList = mutableListOf<StatisticsUploadData>()
            statisticsMetaDataList.forEach { element ->
                payloadEntityList.addAll(handleStatistic(element.name, element.time))
            }

            // A pass with no segments ends the run even if rows remain, so the loop cannot spin on
            // rows that no listed statistic selects.
            if (payloadEntityList.isEmpty()) {
                return
            } else {
                onStatisticsCollectionFinished.invoke(payloadEntityList)
                delay(BATCH_UPLOAD_DELAY)
            }
        }
    }
    private suspend fun hasMoreMetricInDatabase(maxTimestamp: Long): Boolean {
        return (statisticsDao.countByTimestampLessThan(maxTimestamp) ?: 0) > 0
    }

    private suspend fun handleStatistic(name: String, expectedSamplingRateInMs: Int): List<StatisticsUploadData> {
        val payloadMetricEntityList = mutableListOf<StatisticsUploadData>()
        val tmpMetricEntityList = mutableListOf<StatisticsEntity>()
        val invalidEntityList = mutableListOf<StatisticsEntity>()

        try {
            // Example: a 60000 ms rate gives 43200000 / 60000 = 720 rows; a rate of 0 throws
            // ArithmeticException, which the catch below turns into an empty result.
            val sampleCount = (METRIC_UPLOAD_TIME_LIMIT / expectedSamplingRateInMs)
            val selectedRecords = statisticsDao.findByType(name, sampleCount)
            if (selectedRecords.isEmpty()) return payloadMetricEntityList

            //find valid records
            val firstMetricEntry = selectedRecords.first()
            val firstMetricEntryTimeStamp = firstMetricEntry.timestamp
            selectedRecords.forEach { statisticsEntity ->
                when {
                    // Rows older than the first selected row are collected as invalid and are
                    // never uploaded.
                    statisticsEntity.timestamp < firstMetricEntryTimeStamp -> {
                        invalidEntityList.add(statisticsEntity)
                    }
                    tmpMetricEntityList.isEmpty() -> {
                        tmpMetricEntityList.add(statisticsEntity)
                    }
                    // Checked before the gap rule: once a row lies more than twelve hours after
                    // the first row, the open segment is flushed and the remaining rows are left
                    // for a later pass.
                    statisticsEntity.timestamp - firstMetricEntryTimeStamp > METRIC_UPLOAD_TIME_LIMIT -> {
                        payloadMetricEntityList.add(createMetricUploadData(tmpMetricEntityList))
                        tmpMetricEntityList.clear()
                        removeInvalidEntities(invalidEntityList)
                        return payloadMetricEntityList
                    }
                    isListValid(tmpMetricEntityList, statisticsEntity) -> {
                        tmpMetricEntityList.add(statisticsEntity)
                    }
                    else -> {
                        // Example with a 60000 ms rate, where the gap limit is 69000: timestamps
                        // 0, 60000, 125000, 200000 give [0, 60000, 125000] and then [200000].
                        payloadMetricEntityList.add(createMetricUploadData(tmpMetricEntityList))
                        tmpMetricEntityList.clear()
                        tmpMetricEntityList.add(statisticsEntity)
                    }
                }
            }
            // The open segment holds at least the first row here, so first() and last() in
            // createMetricUploadData have an element to read.
            payloadMetricEntityList.add(createMetricUploadData(tmpMetricEntityList))
        } catch (ex: Throwable) {
            // No error handling needed, just continue the process
        }

        // Also runs after the catch, so invalid rows found before a failure are still deleted and
        // the segments built so far are returned.
        removeInvalidEntities(invalidEntityList)

        return payloadMetricEntityList
    }

    private suspend fun removeInvalidEntities(invalidEntityList: List<StatisticsEntity>) {
        invalidEntityList.forEach { statisticsDao.deleteById(it.id) }
    }

    private fun isListValid(
        tmpMetricEntityList: MutableList<StatisticsEntity>,
        nextValidEntry: StatisticsEntity
    ) = nextValidEntry.timestamp - tmpMetricEntityList.last().timestamp <= getMaxSplitBetweenSamplesByType(nextValidEntry.type)

    private fun createMetricUploadData(metricEntityList: MutableList<StatisticsEntity>): StatisticsUploadData {
        return StatisticsUploadData(
            entityIdList = mapIds(metricEntityList),
            type = metricEntityList.first().type,
            start = metricEntityList.first().timestamp,
            end = metricEntityList.last().timestamp,
            data = getDataStringFromEntityList(metricEntityList)
        )
    }

    /**
     * Adds 15% slack to the sampling period, e.g. 60000 becomes 69000; an unknown type gives 0, so
     * any positive gap splits the segment.
     */
    private fun getMaxSplitBetweenSamplesByType(type: String): Long {
        val statistic = statisticsMetaDataList.firstOrNull { it.name == type }
        return statistic?.time?.let { time ->
            return ((time) + (time * 0.15)).roundToLong()
        } ?: 0
    }

    private fun getDataStringFromEntityList(statisticsEntityList: List<StatisticsEntity>): String {
        val data = mutableListOf<Long>()
        statisticsEntityList.forEach {
            data.add(it.value)
        }
        // Produces the bracketed, comma-separated form, e.g. [5, 7, 9].
        return data.toTypedArray().contentToString()
    }

    private fun mapIds(list: List<StatisticsEntity>): List<Int> =
        Array(list.size) { i -> list[i].id }.toList()

    private suspend fun removeOldRecordsFromDatabase() {
        try {
            Timber.d("Looking for old records in Statistic database!")
            // The cutoff is now minus 30 days; rows are deleted one id at a time, and any failure
            // is swallowed, leaving the remaining rows for the next run.
            val expiredRecords =
                statisticsDao.findByTimestampLessThan(System.currentTimeMillis() - KEEP_IN_DATABASE_TIME_LIMIT)

            if (expiredRecords.isNotEmpty()) {
                Timber.d("Removing ${expiredRecords.size} old records!")
                val ids = mapIds(expiredRecords)
                ids.forEach{
                    statisticsDao.deleteById(it)
                }
            }
        } catch (ex: Throwable) {
            // do nothing here, just do the next iteration
        }
    }
}

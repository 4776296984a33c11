/*
 * Helpers for statistics upload: counting, splitting and mapping upload records, spotting leftover
 * upload files, and deleting uploaded rows by id. The same ten StatisticType values decide both
 * metric filters, so hasLatestMetrics is true exactly when filterOutLatestMetrics would drop an
 * entry.
 */
@file:JvmName("ExtensionsKt")

package com.mivonia.velnonor.client.backendprocess.features.statistics

import com.mivonia.velnonor.client.backendprocess.features.statistics.data.StatisticType
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload.MetricsToInsert
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload.StatisticsUploadData
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsDaoWrapper
import java.io.File

/**
 * Sums the id list sizes, e.g. entries with 2 and 3 ids give 5; an empty list gives 0.
 */
fun List<StatisticsUploadData>.countRecords(): Int {
    var records = 0
    forEach { stat -> records += stat.entityIdList.size }
    return records
}

/**
 * Keeps only metrics outside the ten listed types; valueOf throws IllegalArgumentException for a
 * type name that no constant matches.
 */
fun List<MetricsToInsert>.filterOutLatestMetrics() =
    filter { metric ->
        when (StatisticType.valueOf(metric.type)) {
            StatisticType.ANR_COUNT,
            StatisticType.CRASH_COUNT,
            StatisticType.STARTUP_COUNT,
            StatisticType.SYSTEM_ERROR_COUNT,
            StatisticType.WEB_VIEW_CRASH_COUNT,
            StatisticType.FRONTEND_PROCESS_CRASH_COUNT,
            StatisticType.BATTERY,
            StatisticType.WIFI_SIGNAL_DBM,
            StatisticType.WIFI_SIGNAL_LEVEL,
            StatisticType.NET_INTERNET_CONNECTION,
            -> false
            else -> true
        }
    }

fun List<MetricsToInsert>.hasLatestMetrics() =
    any { metric ->
        when (StatisticType.valueOf(metric.type)) {
            StatisticType.ANR_COUNT,
            StatisticType.CRASH_COUNT,
            StatisticType.STARTUP_COUNT,
            StatisticType.SYSTEM_ERROR_COUNT,
            StatisticType.WEB_VIEW_CRASH_COUNT,
            StatisticType.FRONTEND_PROCESS_CRASH_COUNT,
            StatisticType.BATTERY,
            StatisticType.WIFI_SIGNAL_DBM,
            StatisticType.WIFI_SIGNAL_LEVEL,
            StatisticType.NET_INTERNET_CONNECTION,
            -> true
            else -> false
        }
    }

/**
 * listFiles gives null when the path is not a readable directory, which yields false; the marker
 * may appear anywhere in the name.
 */
fun File.hasMetricUploadFiles() =
    listFiles()?.any { it.name.contains("tmpMetricUpload") } ?: false

/**
 * Copies type, start, end and data, leaving out the entity ids.
 */
fun List<StatisticsUploadData>.mapToMetricsToInsert() =
    map { MetricsToInsert(it.type, it.start, it.end, it.data) }

/**
 * Returns the sum of deleteById results, e.g. ids [1, 2] and [3] each returning 1 give 3; failed
 * deletes add nothing.
 */
suspend fun StatisticsDaoWrapper.removeIdsFromDatabase(statisticsList: List<StatisticsUploadData>): Int {
    var ids = 0
    statisticsList.forEach { stat ->
        if (stat.entityIdList.isNotEmpty()) {
            stat.entityIdList.forEach { id ->
                // A failed delete is ignored so the remaining ids are still processed
                runCatching {
                    ids += deleteById(id)
                }
            }
        }
    }
    return ids
}

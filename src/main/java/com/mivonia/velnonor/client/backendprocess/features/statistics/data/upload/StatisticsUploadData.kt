/*
 * Holds the same fields as MetricsToInsert plus entityIdList, but has no @SerializedName keys.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload

data class StatisticsUploadData(
    val entityIdList: List<Int>,
    val type: String,
    val start: Long,
    val end: Long,
    val data: String,
)

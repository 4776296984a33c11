/*
 * Wraps a list of StatisticsUploadData records so they can be handled as one value.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.data

import com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload.StatisticsUploadData

data class SavedStatisticsUploadData(
    val statisticsUploadDataList: List<StatisticsUploadData>
)

package com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Has the same fields as StatisticsUploadData except entityIdList, each with a JSON key.
 */
data class MetricsToInsert(
    @JsonName("type") val type: String,
    @JsonName("start") val start: Long,
    @JsonName("end") val end: Long,
    @JsonName("data") val data: String
)

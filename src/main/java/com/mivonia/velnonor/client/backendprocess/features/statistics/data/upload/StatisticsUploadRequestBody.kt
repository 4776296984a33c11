package com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The single "metricsToInsert" key wraps the whole metric list.
 */
data class StatisticsUploadRequestBody(
    @JsonName("metricsToInsert") val metricsToInsert: List<MetricsToInsert>,
)

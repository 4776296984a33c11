/*
 * Holds the request body, which serializes the MetricsToInsert list under the JSON key
 * "metricsToInsert".
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload

import com.google.gson.annotations.SerializedName

data class StatisticsUploadRequestBody(
    @SerializedName("metricsToInsert") val metricsToInsert: List<MetricsToInsert>,
)

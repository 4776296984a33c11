/*
 * Holds one metric record for upload, where @SerializedName pins the JSON keys to type, start, end
 * and data.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload

import com.google.gson.annotations.SerializedName

data class MetricsToInsert(
    @SerializedName("type") val type: String,
    @SerializedName("start") val start: Long,
    @SerializedName("end") val end: Long,
    @SerializedName("data") val data: String
)

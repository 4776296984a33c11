/*
 * Maps a JSON object whose "statistics" array Gson parses into Statistic entries.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.data.asset

import com.google.gson.annotations.SerializedName

data class StatisticsJsonData(
    @SerializedName("statistics")
    val statistics: List<Statistic>,
)

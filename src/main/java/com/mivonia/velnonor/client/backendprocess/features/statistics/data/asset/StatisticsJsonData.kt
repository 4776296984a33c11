package com.mivonia.velnonor.client.backendprocess.features.statistics.data.asset

import unnamed.JsonName

/**
 * Top-level object whose "statistics" array holds one Statistic per entry.
 */
data class StatisticsJsonData(
    @JsonName("statistics")
    val statistics: List<Statistic>,
)

package com.mivonia.velnonor.client.backendprocess.features.statistics.data.asset

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each property names its JSON key, so renaming a property keeps the key.
 */
data class Statistic(
    @JsonName("allowZero")
    val allowZero: Boolean,
    @JsonName("name")
    val name: String,
    @JsonName("time")
    val time: Int,
)

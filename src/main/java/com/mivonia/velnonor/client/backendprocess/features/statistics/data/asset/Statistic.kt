/*
 * Holds one statistic entry read by Gson, with JSON keys fixed by @SerializedName to match each
 * property.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.data.asset

import com.google.gson.annotations.SerializedName

data class Statistic(
    @SerializedName("allowZero")
    val allowZero: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("time")
    val time: Int,
)

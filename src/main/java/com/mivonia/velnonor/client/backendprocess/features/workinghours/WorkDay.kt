/*
 * Gson model of one work day with keys pinned by SerializedName, where only isDisabled is mutable
 * and defaults to false.
 */
package com.mivonia.velnonor.client.backendprocess.features.workinghours

import com.google.gson.annotations.SerializedName

data class WorkDay(
    @SerializedName("key") val key: String,
    @SerializedName("name") val name: String,
    @SerializedName("dayNumber") val dayNumber: Int,
    @SerializedName("isDisabled") var isDisabled: Boolean = false
)

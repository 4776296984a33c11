/*
 * Pairs a from and a to time string, serialized under those keys.
 */
package com.mivonia.velnonor.client.backendprocess.features.workinghours.dto

import com.google.gson.annotations.SerializedName

data class WorkTime(
    @field:SerializedName("from") val from: String,
    @field:SerializedName("to") val to: String
)

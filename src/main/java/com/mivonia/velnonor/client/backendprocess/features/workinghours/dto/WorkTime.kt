package com.mivonia.velnonor.client.backendprocess.features.workinghours.dto

import com.google.gson.annotations.SerializedName as Zf0

/**
 * Both times are kept as given strings; nothing here parses them or checks that from precedes to.
 */
data class WorkTime(
    @field:Zf0("from") val from: String,
    @field:Zf0("to") val to: String
)

package com.mivonia.velnonor.client.backendprocess.features.workinghours.dto

import com.google.gson.annotations.SerializedName as Zf0

data class Days(
    @field:Zf0("FRI") val friday: WorkTime? = null,
    @field:Zf0("MON") val monday: WorkTime? = null,
    @field:Zf0("SAT") val saturday: WorkTime? = null,
    @field:Zf0("SUN") val sunday: WorkTime? = null,
    @field:Zf0("THU") val thursday: WorkTime? = null,
    @field:Zf0("TUE") val tuesday: WorkTime? = null,
    @field:Zf0("WED") val wednesday: WorkTime? = null
) {
    /**
     * True only when all seven days are null, so a default Days() counts as empty.
     */
    fun isEmpty(): Boolean = listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday).all { it == null }
}

/*
 * Holds an optional WorkTime for each weekday, which Gson fills from three-letter day keys such as
 * "MON"; isEmpty is true only when no day carries a schedule.
 */
package com.mivonia.velnonor.client.backendprocess.features.workinghours.dto

import com.google.gson.annotations.SerializedName

data class Days(
    @field:SerializedName("FRI") val friday: WorkTime? = null,
    @field:SerializedName("MON") val monday: WorkTime? = null,
    @field:SerializedName("SAT") val saturday: WorkTime? = null,
    @field:SerializedName("SUN") val sunday: WorkTime? = null,
    @field:SerializedName("THU") val thursday: WorkTime? = null,
    @field:SerializedName("TUE") val tuesday: WorkTime? = null,
    @field:SerializedName("WED") val wednesday: WorkTime? = null
) {
    /**
     * Checks all seven days, so a Days built with only default arguments counts as empty.
     */
    fun isEmpty(): Boolean = listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday).all { it == null }
}

/*
 * Maps the nested schedule_off_days object of the settings results to one Boolean per weekday,
 * keyed by the lowercase day name.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.settings

import com.google.gson.annotations.SerializedName

/**
 * A day key absent from the JSON reads as false.
 */
data class ScheduleOffDays(
    @SerializedName(value = "friday")
    val friday: Boolean,
    @SerializedName(value = "monday")
    val monday: Boolean,
    @SerializedName(value = "saturday")
    val saturday: Boolean,
    @SerializedName(value = "sunday")
    val sunday: Boolean,
    @SerializedName(value = "thursday")
    val thursday: Boolean,
    @SerializedName(value = "tuesday")
    val tuesday: Boolean,
    @SerializedName(value = "wednesday")
    val wednesday: Boolean
)

package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.settings

import com.google.gson.annotations.SerializedName as Zf0

/**
 * Declared in alphabetical order, not weekday order, so positional arguments and componentN()
 * follow it: component1() is friday.
 */
data class ScheduleOffDays(
    @Zf0(value = "friday")
    val friday: Boolean,
    @Zf0(value = "monday")
    val monday: Boolean,
    @Zf0(value = "saturday")
    val saturday: Boolean,
    @Zf0(value = "sunday")
    val sunday: Boolean,
    @Zf0(value = "thursday")
    val thursday: Boolean,
    @Zf0(value = "tuesday")
    val tuesday: Boolean,
    @Zf0(value = "wednesday")
    val wednesday: Boolean
)

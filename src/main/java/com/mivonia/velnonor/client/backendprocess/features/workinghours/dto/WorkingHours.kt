/*
 * Combines a weekly Days schedule with a WorkingHoursMode, and both may be null when Gson finds
 * them absent. The companion turns the legacy shape, one switch-on/switch-off pair plus a list of
 * day codes, into per-day WorkTime entries with mode DEVICE.
 */
package com.mivonia.velnonor.client.backendprocess.features.workinghours.dto

import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursMode
import com.google.gson.annotations.SerializedName

data class WorkingHours(
    @field:SerializedName("days") val days: Days?,
    @field:SerializedName("mode") val mode: WorkingHoursMode?
) {
    /**
     * Scans Monday through Sunday, not the declaration order of Days, and returns the first day
     * that is set; with only THU and SAT set it returns Thursday's entry. It returns null when
     * days is null or when every day is null.
     */
    fun findFirstScheduledDay(): WorkTime? =
        this.days?.monday
            ?: this.days?.tuesday
            ?: this.days?.wednesday
            ?: this.days?.thursday
            ?: this.days?.friday
            ?: this.days?.saturday
            ?: this.days?.sunday

    /**
     * Yields null rather than false when days itself is null, so callers receive a Boolean? with
     * three possible states.
     */
    fun isEmpty() = this.days?.isEmpty()

    companion object {
        // The day code must match a list entry exactly, including case, and duplicate entries
        // change nothing.
        private fun List<String>.getWorkTimeByDayString(dayString: String, switchOnTime: String, switchOffTime: String): WorkTime? =
            if (this.contains(dayString)) {
                WorkTime(from = switchOnTime, to = switchOffTime)
            } else {
                null
            }

        // Each listed day gets the same from/to pair and unknown codes are ignored. An empty list
        // produces a Days whose isEmpty returns true.
        fun fromLegacy(switchOnTime: String, switchOffTime: String, stayOnDaysList: List<String>): WorkingHours {
            val monday = stayOnDaysList.getWorkTimeByDayString("MON", switchOnTime = switchOnTime, switchOffTime = switchOffTime)
            val tuesday = stayOnDaysList.getWorkTimeByDayString("TUE", switchOnTime = switchOnTime, switchOffTime = switchOffTime)
            val wednesday = stayOnDaysList.getWorkTimeByDayString("WED", switchOnTime = switchOnTime, switchOffTime = switchOffTime)
            val thursday = stayOnDaysList.getWorkTimeByDayString("THU", switchOnTime = switchOnTime, switchOffTime = switchOffTime)
            val friday = stayOnDaysList.getWorkTimeByDayString("FRI", switchOnTime = switchOnTime, switchOffTime = switchOffTime)
            val saturday = stayOnDaysList.getWorkTimeByDayString("SAT", switchOnTime = switchOnTime, switchOffTime = switchOffTime)
            val sunday = stayOnDaysList.getWorkTimeByDayString("SUN", switchOnTime = switchOnTime, switchOffTime = switchOffTime)

            return WorkingHours(
                days = Days(
                    monday = monday,
                    tuesday = tuesday,
                    wednesday = wednesday,
                    thursday = thursday,
                    friday = friday,
                    saturday = saturday,
                    sunday = sunday
                ),
                mode = WorkingHoursMode.DEVICE
            )
        }
    }
}

/*
 * Checks two time strings, keeps only those requested day keys that match an entry of a fixed
 * seven-day table, and sends the result to the device manager as a working-hours object. execute
 * returns without calling the device if either time fails validation or no known day is left, so
 * the caller gets no sign that the request was rejected. workDaysList is built once per instance
 * and is only read.
 */
package com.mivonia.velnonor.client.backendprocess.usecase

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkDay
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkDayJson
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.SensorList
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours

import info.velnonor.utils.extensions.parseTimeString

import java.util.Calendar

class SetWorkingHoursLegacyUseCase(
    private val deviceManager: DeviceManager
) {
    /**
     * execute compares only each entry's key against incoming keys; the name and Calendar constant
     * are not read in this class.
     */
    private val workDaysList = workDayJsonOf(
        WorkDay(
            "MON",
            "monday",
            Calendar.MONDAY
        ),
        WorkDay(
            "TUE",
            "tuesday",
            Calendar.TUESDAY
        ),
        WorkDay(
            "WED",
            "wednesday",
            Calendar.WEDNESDAY
        ),
        WorkDay(
            "THU",
            "thursday",
            Calendar.THURSDAY
        ),
        WorkDay(
            "FRI",
            "friday",
            Calendar.FRIDAY
        ),
        WorkDay(
            "SAT",
            "saturday",
            Calendar.SATURDAY
        ),
        WorkDay(
            "SUN",
            "sunday",
            Calendar.SUNDAY
        )
    )

    /**
     * Copies the varargs into a new WorkDayJson so the day table can be built inline at property
     * initialisation.
     */
    private fun workDayJsonOf(vararg workDays: WorkDay): WorkDayJson {
        val json = WorkDayJson()
        json.addAll(workDays)
        return json
    }

    fun execute(
        switchOnTime: String,
        switchOffTime: String,
        stayOnDays: SensorList
    ) {
        if (!validateTimeStrings(switchOnTime, switchOffTime)) return

        // Any key in stayOnDays with no matching key in workDaysList is dropped silently rather
        // than failing the whole request.
        val activeDays = stayOnDays.map { it.key }.filter { key ->
            workDaysList.any { key == it.key }
        }

        // An empty stayOnDays, or one holding only unknown keys, ends here and nothing is sent.
        if (activeDays.isEmpty()) return

        val workingHoursObject = WorkingHours.fromLegacy(
            switchOnTime = switchOnTime,
            switchOffTime = switchOffTime,
            stayOnDaysList = activeDays
        )

        deviceManager.setWorkingHours(workingHoursObject)
    }

    /**
     * runCatching turns any exception from parseTimeString into false. The early return leaves
     * validateTimeStrings itself, so an on time with hour 24 returns false before the off time is
     * parsed.
     */
    internal fun validateTimeStrings(turnOnTime: String, turnOffTime: String): Boolean = kotlin.runCatching {
        val (turnOnHours, turnOnMinutes) = turnOnTime.parseTimeString()

        if (turnOnHours !in 0..23 || turnOnMinutes !in 0..59) return false

        val (turnOffHours, turnOffMinutes) = turnOffTime.parseTimeString()

        turnOffHours in 0..23 && turnOffMinutes in 0..59
    }.getOrDefault(false)
}

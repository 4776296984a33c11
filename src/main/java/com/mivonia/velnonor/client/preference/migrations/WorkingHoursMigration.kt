/*
 * Merges the legacy switch-on time, switch-off time and stay-off days JSON into one WorkingHours
 * JSON value, then clears the legacy keys. It returns early unless all three legacy values are
 * present.
 */
package com.mivonia.velnonor.client.preference.migrations

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkDay
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkDayJson
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

object WorkingHoursMigration : Migration {
    override fun execute(velnonorPreferences: VelnonorPreferences) {
        with(velnonorPreferences.deviceSettings) {
            val gson = Gson()
            val switchOnTime = getWorkingHoursSwitchOnTime()
            val switchOffTime = getWorkingHoursSwitchOffTime()
            val staysOffOnDays = getWorkingHoursStayOffDays()

            if (switchOffTime == null || switchOnTime == null || staysOffOnDays == null) {
                return
            }
            // Only days not marked disabled become the force-on keys; a parse failure skips all of
            // onSuccess and leaves the legacy values untouched.
            runCatching { gson.fromJson(staysOffOnDays, WorkDayJson::class.java) }
                .onSuccess { workDays ->
                    val legacyForceOnDays = workDays
                        .filterNot(WorkDay::isDisabled)
                        .map { it.key }
                    setWorkingHours(Gson().toJson(
                        WorkingHours.fromLegacy(switchOnTime, switchOffTime, legacyForceOnDays)
                    ))
                    // Legacy keys are cleared only after the new value is saved, so a second run
                    // finds them null and returns early.
                    setWorkingHoursSwitchOnTime(null)
                    setWorkingHoursSwitchOffTime(null)
                    setWorkingHoursStayOffDays(null)
                }
        }
    }
}

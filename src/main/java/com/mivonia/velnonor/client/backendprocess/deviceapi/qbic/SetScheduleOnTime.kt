/*
 * Writes the turn-on time string unchanged to the "schedule_on_time" SETTINGS key.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

internal suspend fun Settings.setScheduleOnTime(turnOnTime: String): Boolean {
    return setSettingsOrPropValue("schedule_on_time", turnOnTime, Settings.Type.SETTINGS)
}

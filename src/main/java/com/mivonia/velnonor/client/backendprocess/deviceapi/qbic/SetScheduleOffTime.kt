/*
 * Writes the turn-off time string unchanged to the "schedule_off_time" SETTINGS key.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

internal suspend fun Settings.setScheduleOffTime(turnOffTime: String): Boolean {
    return setSettingsOrPropValue("schedule_off_time", turnOffTime, Settings.Type.SETTINGS)
}

/*
 * Always sets "schedule_reboot_mode" to the fixed string "ScheduleOnOff", so callers pass no
 * argument.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

internal suspend fun Settings.setScheduleRebootMode(): Boolean {
    return setSettingsOrPropValue("schedule_reboot_mode", "ScheduleOnOff", Settings.Type.SETTINGS)
}

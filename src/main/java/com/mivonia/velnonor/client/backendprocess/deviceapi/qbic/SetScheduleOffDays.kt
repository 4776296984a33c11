package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

import com.google.gson.JsonObject as SensorDeviceGroup

/**
 * The SensorDeviceGroup is passed as is; any conversion happens in setSettingsOrPropValue.
 */
internal suspend fun Settings.setScheduleOffDays(offDays: SensorDeviceGroup): Boolean {
    return setSettingsOrPropValue("schedule_off_days", offDays, Settings.Type.SETTINGS)
}

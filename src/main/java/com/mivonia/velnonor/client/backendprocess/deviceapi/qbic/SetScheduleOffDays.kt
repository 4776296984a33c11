package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

import com.google.gson.JsonObject

/**
 * The JsonObject is passed as is; any conversion happens in setSettingsOrPropValue.
 */
internal suspend fun Settings.setScheduleOffDays(offDays: JsonObject): Boolean {
    return setSettingsOrPropValue("schedule_off_days", offDays, Settings.Type.SETTINGS)
}

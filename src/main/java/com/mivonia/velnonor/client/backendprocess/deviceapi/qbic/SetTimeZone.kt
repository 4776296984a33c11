package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

/**
 * Set the timezone
 * @param timeZone String
 * @return isSuccessfull Boolean
 */
internal suspend fun Settings.setTimeZoneValue(timeZone: String) =
        setSettingsOrPropValue("timezone", timeZone, Settings.Type.SETTINGS)

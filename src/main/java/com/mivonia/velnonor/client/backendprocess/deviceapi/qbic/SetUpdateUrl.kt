package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

/**
 * Sets the Update Url of a give Setting
 * @param settingsKey String
 * @param url String
 *
 * @return isSuccessFull Boolean
 */
suspend fun Settings.setUpdateUrlValue(settingsKey: String, url: String) = setSettingsOrPropValue(settingsKey, url, Settings.Type.SETTINGS)

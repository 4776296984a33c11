package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

/**
 * The setter for SetFirmwareUpdateUrl
 * @param url String
 *
 * @return isSuccessFull Boolean
 */
internal suspend fun Settings.setFirmwareUpdateUrlValue(url: String) = setUpdateUrl("ota_xml_url", url)

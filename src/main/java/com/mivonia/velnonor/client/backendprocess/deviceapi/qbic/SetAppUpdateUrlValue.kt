/*
 * Stores the app update URL under the "app_ota_xml_url" key via setUpdateUrl and returns its
 * result.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

internal suspend fun Settings.setAppUpdateUrlValue(url: String): Boolean {
    return setUpdateUrl("app_ota_xml_url", url)
}

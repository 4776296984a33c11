/*
 * Names of the five preference stores; each prefName is passed to PreferencesFactory to create
 * that store.
 */
package com.mivonia.velnonor.client.common.preferences

enum class PreferencesSource(val prefName: String) {
    UI_SETTINGS("ui_settings"),
    DEVICE_SETTINGS("device_settings"),
    CONTENT_PROPERTIES("content_properties"),
    DEVICE_PROPERTIES("device_properties"),
    TEMP("temp")
}

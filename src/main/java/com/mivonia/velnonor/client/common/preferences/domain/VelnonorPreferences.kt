/*
 * Declares one entry point to five groups of stored values: device properties, content, temporary
 * values, device settings and UI settings. It also covers registering change listeners, resetting
 * all preferences and making a backup.
 */
package com.mivonia.velnonor.client.common.preferences.domain

import android.content.SharedPreferences

import com.mivonia.velnonor.client.common.preferences.data.datasources.ContentPreferences
import com.mivonia.velnonor.client.common.preferences.data.datasources.PropertiesPreferences
import com.mivonia.velnonor.client.common.preferences.data.datasources.SettingsPreferences
import com.mivonia.velnonor.client.common.preferences.data.datasources.TemporaryPreferences
import com.mivonia.velnonor.client.common.preferences.data.datasources.UiSettingsPreferences

interface VelnonorPreferences {

    val deviceProperties: PropertiesPreferences

    val contentProperties: ContentPreferences

    val temporaryProperties: TemporaryPreferences

    val deviceSettings: SettingsPreferences

    val uiSettings: UiSettingsPreferences

    /**
     * Uses the standard SharedPreferences change-listener type; pass the same instance to
     * unregisterListener to stop its callbacks.
     */
    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)

    fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)

    fun resetAllPreferences()

    fun backup()
}

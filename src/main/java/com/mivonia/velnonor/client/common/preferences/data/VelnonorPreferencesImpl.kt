/*
 * Gives lazy access to five preference stores, one per PreferencesSource. Each is wrapped in its
 * own typed class over a store that PreferencesFactory builds from that source's prefName. The
 * bulk methods (backup, reset, listener registration and removal) walk all five in the same fixed
 * order, so calling any of them creates every store not yet built. A listener registered here is
 * attached to each store separately and gets changes from all of them with only the key, not the
 * store that changed.
 */
package com.mivonia.velnonor.client.common.preferences.data

import android.content.SharedPreferences

import com.mivonia.velnonor.client.common.preferences.PreferencesSource
import com.mivonia.velnonor.client.common.preferences.data.datasources.ContentPreferences
import com.mivonia.velnonor.client.common.preferences.data.datasources.PropertiesPreferences
import com.mivonia.velnonor.client.common.preferences.data.datasources.SettingsPreferences
import com.mivonia.velnonor.client.common.preferences.data.datasources.TemporaryPreferences
import com.mivonia.velnonor.client.common.preferences.data.datasources.UiSettingsPreferences
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.preferences.PreferencesFactory
import info.velnonor.wb_tools.ToolBox

/**
 * VelnonorClient specific preferences implementation.
 *
 * Adds support for following [PreferencesSource] entries:
 * * [PreferencesSource.UI_SETTINGS]
 * * [PreferencesSource.CONTENT_PROPERTIES]
 * * [PreferencesSource.DEVICE_PROPERTIES]
 * * [PreferencesSource.DEVICE_SETTINGS]
 * * [PreferencesSource.TEMP]
 *
 * Each dataStore will be initialized in a lazy block so that we don't initialize all datastores if not needed.
 */
class VelnonorPreferencesImpl(
    toolBox: ToolBox,
    private val preferencesFactory: PreferencesFactory
) : VelnonorPreferences {

    /**
     * Contains information about the UI.
     */
    override val uiSettings: UiSettingsPreferences by lazy {
        // Built on first read of uiSettings. Kotlin's default lazy is synchronized, so concurrent
        // first reads still create a single wrapper.
        UiSettingsPreferences(
            preferencesFactory.createPreferences(
                PreferencesSource.UI_SETTINGS.prefName
            )
        )
    }

    /**
     * Contains the content properties.
     */
    override val contentProperties: ContentPreferences by lazy {
        ContentPreferences(
            preferencesFactory.createPreferences(
                PreferencesSource.CONTENT_PROPERTIES.prefName
            )
        )
    }

    /**
     * Contains the configuration options of the device.
     */
    override val deviceSettings: SettingsPreferences by lazy {
        SettingsPreferences(
            preferencesFactory.createPreferences(
                PreferencesSource.DEVICE_SETTINGS.prefName
            )
        )
    }

    /**
     * Contains device specific information.
     */
    override val deviceProperties: PropertiesPreferences by lazy {
        // The only wrapper that also takes the ToolBox, which this lazy block captures rather than
        // keeping it as a property.
        PropertiesPreferences(
            toolBox,
            preferencesFactory.createPreferences(
                PreferencesSource.DEVICE_PROPERTIES.prefName
            )
        )
    }

    /**
     * Contains all temporarily needed preferences.
     */
    override val temporaryProperties: TemporaryPreferences by lazy {
        TemporaryPreferences(
            preferencesFactory.createPreferences(
                PreferencesSource.TEMP.prefName
            )
        )
    }

    /**
     * Runs each store's own backup in sequence, so an exception from one store stops the stores
     * after it.
     */
    override fun backup() {
        uiSettings.backup()
        contentProperties.backup()
        deviceSettings.backup()
        deviceProperties.backup()
        temporaryProperties.backup()
    }

    override fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // The same listener goes onto all five stores, so a key name used in more than one store
        // fires it for each of them.
        uiSettings.preferences.registerOnSharedPreferenceChangeListener(listener)
        contentProperties.preferences.registerOnSharedPreferenceChangeListener(listener)
        deviceSettings.preferences.registerOnSharedPreferenceChangeListener(listener)
        deviceProperties.preferences.registerOnSharedPreferenceChangeListener(listener)
        temporaryProperties.preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Only clears data and leaves listener registration alone; removing listeners needs
     * unregisterListener.
     */
    override fun resetAllPreferences() {
        uiSettings.clear()
        contentProperties.clear()
        deviceSettings.clear()
        deviceProperties.clear()
        temporaryProperties.clear()
    }

    override fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // Must receive the same listener object that was registered, because each store looks up
        // the listener it holds.
        uiSettings.preferences.unregisterOnSharedPreferenceChangeListener(listener)
        contentProperties.preferences.unregisterOnSharedPreferenceChangeListener(listener)
        deviceSettings.preferences.unregisterOnSharedPreferenceChangeListener(listener)
        deviceProperties.preferences.unregisterOnSharedPreferenceChangeListener(listener)
        temporaryProperties.preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}

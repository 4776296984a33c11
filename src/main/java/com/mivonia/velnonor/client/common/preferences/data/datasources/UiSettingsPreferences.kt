/*
 * Stores six UI on/off settings as booleans in a preference store passed in through the
 * constructor, with one getter and one setter per setting. Each getter reads its key and returns
 * the caller's default when no entry is stored. Each setter passes its value to
 * setOrRemoveBoolean, so one call either writes or deletes the entry. The companion constants are
 * the only place the stored key names are defined.
 */
package com.mivonia.velnonor.client.common.preferences.data.datasources

import info.velnonor.preferences.PreferencesDataSource
import info.velnonor.preferences.setOrRemoveBoolean

import com.dalritia.binaryprefs.Preferences as PreferenceStore

class UiSettingsPreferences(
    override val preferences: PreferenceStore
) : PreferencesDataSource {
    /**
     * These string values are the names persisted in the store, so changing one leaves values
     * saved under the old name unread. KEY_ENABLE_DEVICE_INFO and KEY_ENABLE_DEVICE_INFORMATION
     * are separate entries that never share a value.
     */
    companion object {
        const val KEY_ENABLED_AUTO_ROTATE: String = "autoRotateEnabled"
        const val KEY_ENABLE_CONSOLE: String = "showConsole"
        const val KEY_ENABLE_DEVICE_INFO: String = "showDeviceInfo"
        const val KEY_ENABLE_DEVICE_INFORMATION: String = "showDeviceInformation"
        const val KEY_ENABLE_DEVICE_NAME: String = "showDeviceName"
        const val KEY_ENABLE_ICONS: String = "showIcons"
    }

    /**
     * The default applies only when the key is absent, e.g. after setAutoRotateEnabled(null)
     * getAutoRotateEnabled(true) returns true, while a stored false still returns false.
     */
    fun getAutoRotateEnabled(defaultValue: Boolean): Boolean {
        return preferences.getBoolean(
            KEY_ENABLED_AUTO_ROTATE,
            defaultValue
        )
    }

    // A null value removes the stored entry
    fun setAutoRotateEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(
            KEY_ENABLED_AUTO_ROTATE,
            value
        )
    }

    fun getShowConsoleEnabled(defaultValue: Boolean): Boolean {
        return preferences.getBoolean(
            KEY_ENABLE_CONSOLE,
            defaultValue
        )
    }

    /**
     * Passing null deletes showConsole, so later reads fall back to whatever default each caller
     * supplies rather than a stored value.
     */
    fun setShowConsoleEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(
            key = KEY_ENABLE_CONSOLE,
            value = value
        )
    }

    fun getShowDeviceInfoEnabled(defaultValue: Boolean): Boolean {
        return preferences.getBoolean(
            KEY_ENABLE_DEVICE_INFO,
            defaultValue
        )
    }

    fun setShowDeviceInfoEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(
            key = KEY_ENABLE_DEVICE_INFO,
            value = value
        )
    }

    /**
     * Reads showDeviceInformation, not the showDeviceInfo entry used by getShowDeviceInfoEnabled;
     * writing one setting leaves the other unchanged.
     */
    fun getShowDeviceInformationEnabled(defaultValue: Boolean): Boolean {
        return preferences.getBoolean(
            KEY_ENABLE_DEVICE_INFORMATION,
            defaultValue
        )
    }

    fun setShowDeviceInformationEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(
            key = KEY_ENABLE_DEVICE_INFORMATION,
            value = value
        )
    }

    fun getShowDeviceNameEnabled(defaultValue: Boolean): Boolean {
        return preferences.getBoolean(
            KEY_ENABLE_DEVICE_NAME,
            defaultValue
        )
    }

    fun setShowDeviceNameEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(
            key = KEY_ENABLE_DEVICE_NAME,
            value = value
        )
    }

    fun getShowIconsEnabled(defaultValue: Boolean): Boolean {
        return preferences.getBoolean(
            KEY_ENABLE_ICONS,
            defaultValue
        )
    }

    fun setShowIconsEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(
            key = KEY_ENABLE_ICONS,
            value = value
        )
    }
}

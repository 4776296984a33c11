/*
 * Stores six content-related string settings in the injected Preferences, each under a fixed key
 * from the companion object. Every setting is a nullable property whose getter reads with a null
 * default and whose setter passes the value, null included, to setOrRemoveString. Each setting
 * also has a get…(defaultValue) method that falls back to the given string when the property is
 * null. Nothing is cached, so every read goes straight to preferences.
 */
package com.mivonia.velnonor.client.common.preferences.data.datasources

import info.velnonor.preferences.PreferencesDataSource
import info.velnonor.preferences.setOrRemoveString
import com.dalritia.binaryprefs.Preferences

/**
 * Implements PreferencesDataSource by exposing the Preferences it was built with and holds no
 * state of its own.
 */
class ContentPreferences(
    override val preferences: Preferences
) : PreferencesDataSource {

    var loadPageJson: String?
        get() = preferences.getString(KEY_LOAD_PAGE_JSON, null)
        set(value) {
            preferences.setOrRemoveString(KEY_LOAD_PAGE_JSON, value)
        }

    fun getLoadPageJson(defaultValue: String): String {
        // Only null triggers the fallback, so a stored empty string is returned as is: a stored ""
        // with default "{}" yields "".
        return loadPageJson ?: defaultValue
    }

    var contentUrl: String?
        get() = preferences.getString(KEY_CONTENT_URL, null)
        set(value) {
            preferences.setOrRemoveString(KEY_CONTENT_URL, value)
        }

    fun getContentUrl(defaultValue: String): String {
        return contentUrl ?: defaultValue
    }

    var dataRowId: String?
        get() = preferences.getString(KEY_DATA_ROW_ID, null)
        set(value) {
            preferences.setOrRemoveString(KEY_DATA_ROW_ID, value)
        }

    fun getDataRowId(defaultValue: String): String {
        return dataRowId ?: defaultValue
    }

    var weatherLocation: String?
        get() = preferences.getString(KEY_WEATHER_LOCATION, null)
        set(value) {
            preferences.setOrRemoveString(KEY_WEATHER_LOCATION, value)
        }

    fun getWeatherLocation(defaultValue: String): String {
        return weatherLocation ?: defaultValue
    }

    var screenTags: String?
        get() = preferences.getString(KEY_SCREEN_TAGS, null)
        set(value) {
            preferences.setOrRemoveString(KEY_SCREEN_TAGS, value)
        }

    fun getScreenTags(defaultValue: String): String {
        return screenTags ?: defaultValue
    }

    var dataSourceId: String?
        get() = preferences.getString(KEY_DATA_SOURCE_ID, null)
        set(value) {
            preferences.setOrRemoveString(KEY_DATA_SOURCE_ID, value)
        }

    fun getDataSourceId(defaultValue: String): String {
        return dataSourceId ?: defaultValue
    }

    companion object {
        const val KEY_WEATHER_LOCATION = "weatherLocation"
        const val KEY_CONTENT_URL = "contentUrl"
        const val KEY_LOAD_PAGE_JSON = "loadPageJson"
        const val KEY_SCREEN_TAGS = "screenTags"
        const val KEY_DATA_SOURCE_ID = "dataSourceId"
        const val KEY_DATA_ROW_ID = "dataRowId"
    }
}

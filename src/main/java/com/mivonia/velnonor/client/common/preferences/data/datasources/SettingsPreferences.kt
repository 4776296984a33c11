/*
 * Provides typed get and set access over an injected Preferences store, with every key taken from
 * the string constants in the companion object. Reads come in two shapes. Nullable getters pass
 * null as the store fallback. Overloads that take a default either hand it straight to the store
 * or apply it with ?: to the result of the nullable getter. Writes go through the setOrRemove*
 * extensions from the shared preferences package, which receive the nullable value unchanged. The
 * metrics flag and the proof-of-display flag are each split across two keys and read back as their
 * AND.
 */
package com.mivonia.velnonor.client.common.preferences.data.datasources

import info.velnonor.preferences.PreferencesDataSource
import info.velnonor.preferences.setOrRemoveBoolean
import info.velnonor.preferences.setOrRemoveInt
import info.velnonor.preferences.setOrRemoveLong
import info.velnonor.preferences.setOrRemoveString
import com.dalritia.binaryprefs.Preferences

/**
 * Holds no state besides the injected store, and each accessor goes straight to it with no
 * caching, so a read reflects whatever the store returns at that moment.
 */
class SettingsPreferences(
    override val preferences: Preferences
): PreferencesDataSource {
    /**
     * Reads with null as the store fallback and applies default afterwards with ?:, so a missing
     * key yields default; unlike the other String settings, this key has no nullable overload, so
     * callers cannot detect absence through this class.
     */
    fun getAdvancedConfiguration(default: String): String {
        return preferences.getString(KEY_ADVANCED_CONFIGURATION, null) ?: default
    }

    /**
     * The Int, Long and Boolean getters pass default straight to the store instead of going
     * through a nullable overload, since these primitive reads have no null to fall back on.
     */
    fun getBrightness(default: Int): Int {
        return preferences.getInt(KEY_BRIGHTNESS, default)
    }

    /**
     * String getters with a default delegate to the nullable overload further down and substitute
     * default only when it returns null; for example, with no cacheStorageLocation stored,
     * getCacheStorageLocation("/data") returns "/data".
     */
    fun getCacheStorageLocation(default: String): String {
        return getCacheStorageLocation() ?: default
    }

    fun getPreviewDelay(default: Long): Long {
        return preferences.getLong(KEY_PREVIEW_DELAY, default)
    }

    fun getPreviewFrequency(default: Int): Int {
        return preferences.getInt(KEY_PREVIEW_FREQUENCY, default)
    }

    fun getRotationAngle(default: Int): Int {
        return preferences.getInt(KEY_ROTATION_ANGLE, default)
    }

    fun getRotationType(default: String): String {
        return getRotationType() ?: default
    }

    fun getScreenConfiguration(default: String): String {
        return getScreenConfiguration() ?: default
    }

    fun getSensorsConfig(default: String): String {
        return getSensorsConfig() ?: default
    }

    fun getTimezone(default: String): String {
        return getTimezone() ?: default
    }

    fun getVolume(default: Int): Int {
        return preferences.getInt(KEY_VOLUME, default)
    }

    fun getWorkingHours(default: String): String {
        return getWorkingHours() ?: default
    }

    fun getWorkingHoursStayOffDays(default: String): String {
        return getWorkingHoursStayOffDays() ?: default
    }

    fun getWorkingHoursSwitchOffTime(default: String): String {
        return getWorkingHoursSwitchOffTime() ?: default
    }

    fun getWorkingHoursSwitchOnTime(default: String): String {
        return getWorkingHoursSwitchOnTime() ?: default
    }

    fun isAutoUpdateEnabled(default: Boolean): Boolean {
        return preferences.getBoolean(KEY_ENABLED_AUTO_UPDATE, default)
    }

    fun isCachingEnabled(default: Boolean): Boolean {
        return preferences.getBoolean(KEY_ENABLED_CACHING, default)
    }

    fun isIrHandleByDeviceEnabled(default: Boolean): Boolean {
        return preferences.getBoolean(KEY_ENABLED_IR_HANDLE_BY_DEVICE, default)
    }

    fun isKeepWifiOnEnabled(default: Boolean): Boolean {
        return preferences.getBoolean(KEY_ENABLED_KEEP_WIFI_ON, default)
    }

    fun isMetricsEnabled(default: Boolean): Boolean {
        // Result is the AND of two flags, each read with true as fallback, so metrics count as on
        // until either key is stored false; for example, metricsEnabled true with
        // metricsFromAdvancedConfigEnabled false yields false, and && skips the second read when
        // the first is false.
        return preferences.getBoolean(KEY_METRICS_ENABLED, true) && preferences.getBoolean(KEY_METRICS_FROM_ADVANCED_CONFIG_ENABLED, true)
    }

    fun isPreviewEnabled(default: Boolean): Boolean {
        return preferences.getBoolean(KEY_PREVIEW_ENABLED, default)
    }

    fun isProofOfDisplayEnabled(default: Boolean): Boolean {
        // Combined the same way as isMetricsEnabled: isProofOfDisplayEnabled and
        // isProofOfDisplayFromAdvancedConfigEnabled both fall back to true and both must be true,
        // so storing false under either one alone turns the result false.
        return preferences.getBoolean(KEY_PROOF_OF_DISPLAY_ENABLED, true) && preferences.getBoolean(KEY_PROOF_OF_DISPLAY_FROM_ADVANCED_CONFIG_ENABLED, true)
    }

    fun isShowDebugEnabled(default: Boolean): Boolean {
        return preferences.getBoolean(KEY_ENABLED_SHOW_DEBUG, default)
    }

    fun isTrustAllPagesEnabled(default: Boolean): Boolean {
        return preferences.getBoolean(KEY_ENABLED_TRUST_ALL_PAGES, default)
    }

    fun isVideoWallEnabled(default: Boolean): Boolean {
        return preferences.getBoolean(KEY_IS_VIDEO_WALL_ENABLED, default)
    }

    /**
     * Despite the get prefix this is a Boolean reader like the is-prefixed ones; it reads
     * isDeviceInfoSyncFeatureEnabled and pairs with setDeviceInfoSyncFeatureEnabled.
     */
    fun getDeviceInfoSyncFeatureEnabled(default: Boolean): Boolean {
        return preferences.getBoolean(KEY_IS_DEVICE_INFO_SYNC_FEATURE_ENABLED, default)
    }

    /**
     * Stored under a different key from isVideoWallEnabled, with its own setter; nothing here
     * links the two values.
     */
    fun isVideoWallFeatureEnabled(default: Boolean): Boolean {
        return preferences.getBoolean(KEY_IS_VIDEO_WALL_FEATURE_ENABLED, default)
    }

    /**
     * Nullable getters pass null as the fallback so callers can tell an unset key from a stored
     * value; the default-taking String overloads above are built on these.
     */
    fun getCacheStorageLocation(): String? {
        return preferences.getString(KEY_CACHE_STORAGE_LOCATION, null)
    }

    fun getRotationType(): String? {
        return preferences.getString(KEY_ROTATION_TYPE, null)
    }

    fun getScreenConfiguration(): String? {
        return preferences.getString(KEY_SCREEN_CONFIGURATION, null)
    }

    fun getSensorsConfig(): String? {
        return preferences.getString(KEY_SENSORS_CONFIG, null)
    }

    fun getTimezone(): String? {
        return preferences.getString(KEY_TIME_ZONE, null)
    }

    fun getWorkingHours(): String? {
        return preferences.getString(KEY_WORKING_HOURS, null)
    }

    fun getWorkingHoursStayOffDays(): String? {
        return preferences.getString(KEY_WORKING_HOURS_STAY_OFF_DAYS, null)
    }

    fun getWorkingHoursSwitchOffTime(): String? {
        return preferences.getString(KEY_WORKING_HOURS_SWITCH_OFF_TIME, null)
    }

    fun getWorkingHoursSwitchOnTime(): String? {
        return preferences.getString(KEY_WORKING_HOURS_SWITCH_ON_TIME, null)
    }

    /**
     * Setters hand their value unchanged to the setOrRemove* extension for the matching type, with
     * no validation or conversion in this class.
     */
    fun setAdvancedConfiguration(value: String?) {
        preferences.setOrRemoveString(KEY_ADVANCED_CONFIGURATION, value)
    }

    fun setAutoUpdateEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_ENABLED_AUTO_UPDATE, value)
    }

    fun setBrightness(value: Int?) {
        preferences.setOrRemoveInt(KEY_BRIGHTNESS, value)
    }

    fun setCacheStorageLocation(value: String?) {
        preferences.setOrRemoveString(KEY_CACHE_STORAGE_LOCATION, value)
    }

    fun setCachingEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_ENABLED_CACHING, value)
    }

    fun setIrHandleByDeviceEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_ENABLED_IR_HANDLE_BY_DEVICE, value)
    }

    fun setKeepWifiOnEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_ENABLED_KEEP_WIFI_ON, value)
    }

    /**
     * Takes a non-null Boolean, as do setMetricsFromAdvancedConfigEnabled, setPreviewEnabled and
     * the two proof-of-display setters, so null cannot be passed for these keys while every other
     * setter accepts it.
     */
    fun setMetricsEnabled(value: Boolean) {
        preferences.setOrRemoveBoolean(KEY_METRICS_ENABLED, value)
    }

    /**
     * Writes the second half of the metrics pair; isMetricsEnabled returns true only while this
     * key and metricsEnabled are both true or absent.
     */
    fun setMetricsFromAdvancedConfigEnabled(value: Boolean) {
        preferences.setOrRemoveBoolean(KEY_METRICS_FROM_ADVANCED_CONFIG_ENABLED, value)
    }

    fun setPreviewDelay(value: Long?) {
        preferences.setOrRemoveLong(KEY_PREVIEW_DELAY, value)
    }

    fun setPreviewEnabled(value: Boolean) {
        preferences.setOrRemoveBoolean(KEY_PREVIEW_ENABLED, value)
    }

    fun setPreviewFrequency(value: Int?) {
        preferences.setOrRemoveInt(KEY_PREVIEW_FREQUENCY, value)
    }

    fun setProofOfDisplayEnabled(value: Boolean) {
        preferences.setOrRemoveBoolean(KEY_PROOF_OF_DISPLAY_ENABLED, value)
    }

    fun setProofOfDisplayFromAdvancedConfigEnabled(value: Boolean) {
        preferences.setOrRemoveBoolean(KEY_PROOF_OF_DISPLAY_FROM_ADVANCED_CONFIG_ENABLED, value)
    }

    fun setRotationAngle(value: Int?) {
        preferences.setOrRemoveInt(KEY_ROTATION_ANGLE, value)
    }

    fun setRotationType(value: String?) {
        preferences.setOrRemoveString(KEY_ROTATION_TYPE, value)
    }

    fun setScreenConfiguration(value: String?) {
        preferences.setOrRemoveString(KEY_SCREEN_CONFIGURATION, value)
    }

    fun setSensorsConfig(value: String?) {
        preferences.setOrRemoveString(KEY_SENSORS_CONFIG, value)
    }

    fun setShowDebugEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_ENABLED_SHOW_DEBUG, value)
    }

    fun setTimezone(value: String?) {
        preferences.setOrRemoveString(KEY_TIME_ZONE, value)
    }

    fun setTrustAllPagesEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_ENABLED_TRUST_ALL_PAGES, value)
    }

    fun setVideoWallEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_IS_VIDEO_WALL_ENABLED, value)
    }

    fun setDeviceInfoSyncFeatureEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_IS_DEVICE_INFO_SYNC_FEATURE_ENABLED, value)
    }

    fun setVideoWallFeatureEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_IS_VIDEO_WALL_FEATURE_ENABLED, value)
    }

    fun setVolume(value: Int?) {
        preferences.setOrRemoveInt(KEY_VOLUME, value)
    }

    fun setWorkingHours(value: String?) {
        preferences.setOrRemoveString(KEY_WORKING_HOURS, value)
    }

    fun setWorkingHoursStayOffDays(value: String?) {
        preferences.setOrRemoveString(KEY_WORKING_HOURS_STAY_OFF_DAYS, value)
    }

    fun setWorkingHoursSwitchOffTime(value: String?) {
        preferences.setOrRemoveString(KEY_WORKING_HOURS_SWITCH_OFF_TIME, value)
    }

    fun setWorkingHoursSwitchOnTime(value: String?) {
        preferences.setOrRemoveString(KEY_WORKING_HOURS_SWITCH_ON_TIME, value)
    }

    /**
     * These strings are the keys persisted in the store, so renaming one leaves values already
     * saved under the old string unreachable. Several differ from their constant names, e.g.
     * KEY_SENSORS_CONFIG is "sensorConfig" and KEY_ENABLED_IR_HANDLE_BY_DEVICE is
     * "irHandleByDevice", so match on the string when inspecting stored data.
     */
    companion object {
        const val KEY_ADVANCED_CONFIGURATION = "advancedConfiguration"

        const val KEY_BRIGHTNESS = "brightness"

        const val KEY_CACHE_STORAGE_LOCATION = "cacheStorageLocation"

        const val KEY_ENABLED_AUTO_UPDATE = "autoUpdateEnabled"

        const val KEY_ENABLED_CACHING = "cachingEnabled"

        const val KEY_ENABLED_IR_HANDLE_BY_DEVICE = "irHandleByDevice"

        const val KEY_ENABLED_KEEP_WIFI_ON = "keepWifiOn"

        const val KEY_ENABLED_SHOW_DEBUG = "showDebugEnabled"

        const val KEY_ENABLED_TRUST_ALL_PAGES = "trustAllPagesEnabled"

        const val KEY_IS_VIDEO_WALL_ENABLED = "isVideoWallEnabled"

        const val KEY_IS_VIDEO_WALL_FEATURE_ENABLED = "isVideoWallFeatureEnabled"

        const val KEY_IS_DEVICE_INFO_SYNC_FEATURE_ENABLED = "isDeviceInfoSyncFeatureEnabled"

        const val KEY_METRICS_ENABLED = "metricsEnabled"

        const val KEY_METRICS_FROM_ADVANCED_CONFIG_ENABLED = "metricsFromAdvancedConfigEnabled"

        const val KEY_PREVIEW_DELAY = "previewDelay"

        const val KEY_PREVIEW_ENABLED = "previewEnabled"

        const val KEY_PREVIEW_FREQUENCY = "previewFrequency"

        const val KEY_PROOF_OF_DISPLAY_ENABLED = "isProofOfDisplayEnabled"

        const val KEY_PROOF_OF_DISPLAY_FROM_ADVANCED_CONFIG_ENABLED = "isProofOfDisplayFromAdvancedConfigEnabled"

        const val KEY_ROTATION_ANGLE = "rotationAngle"

        const val KEY_ROTATION_TYPE = "rotationType"

        const val KEY_SCREEN_CONFIGURATION = "screenConfiguration"

        const val KEY_SENSORS_CONFIG = "sensorConfig"

        const val KEY_TIME_ZONE = "timezone"

        const val KEY_VOLUME = "volume"

        const val KEY_WORKING_HOURS = "workingHours"

        const val KEY_WORKING_HOURS_STAY_OFF_DAYS = "workingHoursStayOffDays"

        const val KEY_WORKING_HOURS_SWITCH_OFF_TIME = "workingHoursSwitchOffTime"

        const val KEY_WORKING_HOURS_SWITCH_ON_TIME = "workingHoursSwitchOnTime"
    }
}

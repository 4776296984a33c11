/*
 * Persists device identity, update, licensing, running-mode and crash and memory statistics
 * settings in the injected Preferences, under one fixed key per value from the companion object.
 * String settings follow one pattern: a nullable property that reads with a null default, plus a
 * get…(defaultValue) fallback. Boolean, int, long and double settings instead use explicit getter
 * and setter methods whose defaults are passed to the Preferences reads. deviceId and backendUrl
 * are special: their setters call refreshBackup, which mirrors both into an OS property through
 * SystemPropertiesTool, and backup() restores them from that property when either is missing
 * locally. The setters and backup() therefore share the BACKUP_KEY property, and any write to
 * either half of the pair changes it immediately.
 */
package com.mivonia.velnonor.client.common.preferences.data.datasources

import android.util.Base64
import info.velnonor.preferences.PreferencesDataSource
import info.velnonor.preferences.setOrRemoveBoolean
import info.velnonor.preferences.setOrRemoveDouble
import info.velnonor.preferences.setOrRemoveInt
import info.velnonor.preferences.setOrRemoveLong
import info.velnonor.preferences.setOrRemoveString
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.system.property.SystemPropertiesTool
import com.dalritia.binaryprefs.Preferences

/**
 * Takes a ToolBox only to reach its SystemPropertiesTool; every other value lives in preferences.
 */
class PropertiesPreferences(
    toolBox: ToolBox,
    override val preferences: Preferences
) : PreferencesDataSource {

    /**
     * Resolved from toolBox on first use, so constructing this class does not read
     * toolBox.systemPropertiesTool, and every later call reuses the same instance.
     */
    private val systemPropertiesTool: SystemPropertiesTool by lazy { toolBox.systemPropertiesTool }

    // region BACKUP
    // Mirrors "deviceId;backendUrl" as Base64 into an OS property so it survives app data loss
    private fun refreshBackup() {
        // Both halves are needed for a usable backup; if either is null or empty, the property is
        // overwritten with an empty string rather than left holding an older pair.
        if (deviceId.isNullOrEmpty() || backendUrl.isNullOrEmpty()) {
            systemPropertiesTool.setOsProperty(BACKUP_KEY, String.empty)
        } else {
            // Example: deviceId "d1" and backendUrl "srv" give the text "d1;srv", whose bytes are
            // Base64-encoded with NO_WRAP so no line breaks enter the property value.
            val encode = Base64.encodeToString("$deviceId;$backendUrl".toByteArray(), Base64.NO_WRAP)
            systemPropertiesTool.setOsProperty(BACKUP_KEY, encode)

        }
    }

    /**
     * Restores first, then refreshes: the pair is read back only when deviceId or backendUrl is
     * missing and the OS property holds a non-empty value; in every other case the property is
     * rewritten from the current preferences.
     */
    override fun backup() {
        if (deviceId.isNullOrEmpty() || backendUrl.isNullOrEmpty()) {
            systemPropertiesTool.getOsProperty(BACKUP_KEY).takeUnless {
                it.isNullOrEmpty()
            }?.let {
                // Decoding mirrors refreshBackup: NO_WRAP Base64, then the text is split on ';'
                // into deviceId at index 0 and backendUrl at index 1, so the stored form must keep
                // that layout.
                val decode = Base64.decode(it, Base64.NO_WRAP)
                val result = String(decode).split(";")
                // Assigning through the setters calls refreshBackup twice; if backendUrl was
                // missing locally, the first call empties the OS property and the second writes
                // the full pair back, so both assignments must run.
                deviceId = result[0]
                backendUrl = result[1]
                // This return leaves backup() itself, skipping the trailing refreshBackup, which
                // the setters have already done.
                return
            }
        }
        // Reached when both values exist or the property is empty; when a value is missing and the
        // property is empty, this writes an empty string again.
        refreshBackup()
    }
    // endregion

    // region BACKEND_URL
    var backendUrl: String?
        get() = preferences.getString(KEY_BACKEND_URL, null)
        set(value) {
            preferences.setOrRemoveString(KEY_BACKEND_URL, value)
            // Keeps the OS backup in step with every change; setting null or empty here empties
            // the backup even when deviceId is set.
            refreshBackup()
        }

    fun getBackendUrl(defaultValue: String): String {
        return backendUrl ?: defaultValue
    }
    // endregion

    // region ACTIVATION_CODE
    var activationCode: String?
        get() = preferences.getString(KEY_ACTIVATION_CODE, null)
        set(value) {
            preferences.setOrRemoveString(KEY_ACTIVATION_CODE, value)
        }

    fun getActivationCode(defaultValue: String): String {
        return activationCode ?: defaultValue
    }
    // endregion

    // region DEVICE_NAME
    var deviceName: String?
        get() = preferences.getString(KEY_DEVICE_NAME, null)
        set(value) {
            preferences.setOrRemoveString(KEY_DEVICE_NAME, value)
        }

    fun getDeviceName(defaultValue: String): String {
        return deviceName ?: defaultValue
    }
    // endregion

    // region DEVICE_TYPE
    var deviceType: String?
        get() = preferences.getString(KEY_DEVICE_TYPE, null)
        set(value) {
            preferences.setOrRemoveString(KEY_DEVICE_TYPE, value)
        }

    fun getDeviceType(defaultValue: String): String {
        return deviceType ?: defaultValue
    }
    // endregion

    // region DEVICE_ID
    var deviceId: String?
        get() = preferences.getString(KEY_DEVICE_ID, null)
        set(value) {
            preferences.setOrRemoveString(KEY_DEVICE_ID, value)
            // Same backup refresh as backendUrl, so the pair is rewritten whichever half changes.
            refreshBackup()
        }

    fun getDeviceId(defaultValue: String): String {
        return deviceId ?: defaultValue
    }
    // endregion

    // region FIRST_RUN
    fun isFirstRun(defaultValue: Boolean): Boolean {
        // Returns the stored boolean, or defaultValue when absent; setFirstRun passes null on to
        // setOrRemoveBoolean unchanged.
        return preferences.getBoolean(KEY_IS_FIRST_RUN, defaultValue)
    }

    fun setFirstRun(firstRun: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_IS_FIRST_RUN, firstRun)
    }
    // endregion

    // region WEB_VIEW_RESOLUTION
    var webViewResolution: String?
        get() = preferences.getString(KEY_WEB_VIEW_RESOLUTION, null)
        set(value) {
            preferences.setOrRemoveString(KEY_WEB_VIEW_RESOLUTION, value)
        }

    fun getWebViewResolution(defaultValue: String): String {
        return webViewResolution ?: defaultValue
    }
    // endregion

    // region UPDATE_RULE_TYPE
    var updateRule: String?
        get() = preferences.getString(KEY_UPDATE_RULE, null)
        set(value) {
            preferences.setOrRemoveString(KEY_UPDATE_RULE, value)
        }

    fun getUpdateRule(defaultValue: String): String {
        return updateRule ?: defaultValue
    }
    // endregion

    // region UPDATE_DOWNLOADED_VERSION
    var updateDownloadedVersion: String?
        get() = preferences.getString(KEY_UPDATE_DOWNLOADED_VERSION, null)
        set(value) {
            preferences.setOrRemoveString(KEY_UPDATE_DOWNLOADED_VERSION, value)
        }

    fun getUpdateDownloadedVersion(defaultValue: String): String {
        return updateDownloadedVersion ?: defaultValue
    }
    // endregion

    // region VERSION_LIMIT
    var versionLimit: String?
        get() = preferences.getString(KEY_VERSION_LIMIT, null)
        set(value) {
            preferences.setOrRemoveString(KEY_VERSION_LIMIT, value)
        }

    fun getVersionLimit(defaultValue: String): String {
        return versionLimit ?: defaultValue
    }
    // endregion

    // region DN73_ROOT_TRIES
    fun getDn73RootTries(defaultValue: Int): Int {
        // An int read with the caller's default, rather than the fixed 0 that the statistics
        // counters below use.
        return preferences.getInt(KEY_DN73_ROOT_TRIES, defaultValue)
    }

    fun setDn73RootTries(tries: Int?) {
        preferences.setOrRemoveInt(KEY_DN73_ROOT_TRIES, tries)
    }
    // endregion

    // region APPLICATION_START_TIME
    fun getApplicationStartTime(defaultValue: Long): Long {
        // The long is returned as stored; this class applies no unit or conversion to it.
        return preferences.getLong(KEY_APPLICATION_START_TIME, defaultValue)
    }

    fun setApplicationStartTime(applicationStartTime: Long?) {
        preferences.setOrRemoveLong(KEY_APPLICATION_START_TIME, applicationStartTime)
    }
    // endregion

    // region LICENCE_TYPE
    val licenseType: String?
        get() = preferences.getString(KEY_LICENSE_TYPE, null)

    /**
     * licenseType is read-only, so writes go through this setter, which, unlike most others here,
     * accepts only a non-null String.
     */
    fun setLicenseType(licenseType: String) {
        preferences.setOrRemoveString(KEY_LICENSE_TYPE, licenseType)
    }

    fun getLicenseType(defaultValue: String): String {
        return licenseType ?: defaultValue
    }
    // endregion

    // region REGISTRATION_SUCCESS_TIME
    fun getRegistrationSuccessTime(defaultValue: Long): Long {
        return preferences.getLong(KEY_REGISTRATION_SUCCESS_TIME, defaultValue)
    }

    fun setRegistrationSuccessTime(registrationSuccessTime: Long?) {
        preferences.setOrRemoveLong(KEY_REGISTRATION_SUCCESS_TIME, registrationSuccessTime)
    }
    // endregion

    // region FORCED_DEVICE_API
    var forceDeviceApi: String?
        get() = preferences.getString(KEY_FORCED_DEVICE_API, null)
        set(value) {
            preferences.setOrRemoveString(KEY_FORCED_DEVICE_API, value)
        }

    fun getForceDeviceApi(defaultValue: String): String {
        return forceDeviceApi ?: defaultValue
    }
    // endregion

    // region RUNNING MODE
    val runningMode: String?
        get() = preferences.getString(KEY_RUNNING_MODE, null)

    fun getRunningMode(defaultValue: String): String {
        return runningMode ?: defaultValue
    }

    /**
     * runningMode is also read-only; this setter accepts null and hands it to setOrRemoveString as
     * is.
     */
    fun setRunningMode(runningMode: String?) {
        preferences.setOrRemoveString(KEY_RUNNING_MODE, runningMode)
    }
    // endregion

    // region STATISTICS
    fun getMemoryWatchdogEnabled(defaultValue: Boolean): Boolean {
        return preferences.getBoolean(KEY_MEMORY_WATCHDOG_ENABLED, defaultValue)
    }

    fun setMemoryWatchdogEnabled(memoryWatchdogEnabled: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_MEMORY_WATCHDOG_ENABLED, memoryWatchdogEnabled)
    }

    fun getMemoryLimit(defaultValue: Double): Double {
        // Read through the library's getDouble; setMemoryLimit below takes a non-null Double.
        return preferences.getDouble(KEY_MEMORY_LIMIT, defaultValue)
    }

    fun setMemoryLimit(memoryLimit: Double) {
        preferences.setOrRemoveDouble(KEY_MEMORY_LIMIT, memoryLimit)
    }

    fun getMemoryLimitReachRestartCount(defaultValue: Int): Int {
        return preferences.getInt(KEY_MEMORY_LIMIT_REACH_COUNT, defaultValue)
    }

    fun setMemoryLimitReachRestartCount(memoryLimitReachRestartCount: Int?) {
        preferences.setOrRemoveInt(KEY_MEMORY_LIMIT_REACH_COUNT, memoryLimitReachRestartCount)
    }

    /**
     * The counters below read with a fixed default of 0, so an absent key and a stored zero look
     * the same. Each has a nullable setter, and this class offers no increment, so counting is a
     * read then a set: numberOfAppStarts 4 is followed by setNumberOfAppStarts(5).
     */
    val numberOfAppStarts: Int
        get() = preferences.getInt(KEY_NUMBER_OF_APP_STARTS, 0)

    fun setNumberOfAppStarts(numberOfAppStarts: Int?) {
        preferences.setOrRemoveInt(KEY_NUMBER_OF_APP_STARTS, numberOfAppStarts)
    }

    val numberOfCrashes: Int
        get() = preferences.getInt(KEY_NUMBER_OF_CRASHES, 0)

    fun setNumberOfCrashes(numberOfCrashes: Int?) {
        preferences.setOrRemoveInt(KEY_NUMBER_OF_CRASHES, numberOfCrashes)
    }

    val numberOfAnrs: Int
        get() = preferences.getInt(KEY_NUMBER_OF_ANRS, 0)

    fun setNumberOfAnrs(numberOfAnrs: Int?) {
        preferences.setOrRemoveInt(KEY_NUMBER_OF_ANRS, numberOfAnrs)
    }

    val numberOfProcessNotFound: Int
        get() = preferences.getInt(KEY_NUMBER_OF_PROCESS_NOT_FOUND, 0)

    fun setNumberOfProcessNotFound(numberOfProcessNotFound: Int?) {
        preferences.setOrRemoveInt(KEY_NUMBER_OF_PROCESS_NOT_FOUND, numberOfProcessNotFound)
    }

    val numberOfWebViewCrashes: Int
        get() = preferences.getInt(KEY_NUMBER_OF_WEB_VIEW_CRASHES, 0)

    fun setNumberOfWebViewCrashes(numberOfWebViewCrashes: Int?) {
        preferences.setOrRemoveInt(KEY_NUMBER_OF_WEB_VIEW_CRASHES, numberOfWebViewCrashes)
    }

    val processWatcherCrashCount: Int
        get() = preferences.getInt(KEY_PROCESS_WATCHER_CRASH_COUNT, 0)

    fun setProcessWatcherCrashCount(processWatcherCrashCount: Int?) {
        preferences.setOrRemoveInt(KEY_PROCESS_WATCHER_CRASH_COUNT, processWatcherCrashCount)
    }

    val numberOfErrorDialogs: Int
        get() = preferences.getInt(KEY_NUMBER_OF_ERROR_DIALOGS, 0)

    fun setNumberOfErrorDialogs(numberOfErrorDialogs: Int?) {
        preferences.setOrRemoveInt(KEY_NUMBER_OF_ERROR_DIALOGS, numberOfErrorDialogs)
    }
    // endregion

    // region SCREEN_CONTROL
    var screenControlConfig: String?
        get() = preferences.getString(KEY_SCREEN_CONTROL_CONFIG, null)
        set(value) {
            preferences.setOrRemoveString(KEY_SCREEN_CONTROL_CONFIG, value)
        }

    fun getScreenControlConfig(defaultValue: String): String {
        return screenControlConfig ?: defaultValue
    }
    // endregion

    companion object {
        /**
         * These are preferences keys; renaming any of them makes previously stored values
         * unreadable under the new name.
         */
        const val KEY_BACKEND_URL = "backendUrl"
        const val KEY_ACTIVATION_CODE = "activationCode"
        const val KEY_DEVICE_NAME = "deviceName"
        const val KEY_DEVICE_TYPE = "deviceType"
        const val KEY_DEVICE_ID = "deviceId"
        const val KEY_IS_FIRST_RUN = "firstRun"
        const val KEY_WEB_VIEW_RESOLUTION = "webViewResolution"
        const val KEY_UPDATE_RULE = "updateRule"
        const val KEY_UPDATE_DOWNLOADED_VERSION = "updateDownloadedVersion"
        const val KEY_VERSION_LIMIT = "versionLimit"
        const val KEY_DN73_ROOT_TRIES = "dn73RootTries"
        const val KEY_APPLICATION_START_TIME = "applicationStartTime"
        const val KEY_LICENSE_TYPE = "licenseType"
        const val KEY_REGISTRATION_SUCCESS_TIME = "registrationSuccessTime"
        const val KEY_FORCED_DEVICE_API = "forceDeviceApi"
        const val KEY_RUNNING_MODE = "runningMode"
        const val KEY_MEMORY_WATCHDOG_ENABLED = "memoryWatchdogEnabled"
        const val KEY_MEMORY_LIMIT = "memoryLimit"
        const val KEY_MEMORY_LIMIT_REACH_COUNT = "memoryLimitReachRestartCount"
        const val KEY_NUMBER_OF_APP_STARTS = "numberOfAppStarts"
        const val KEY_NUMBER_OF_CRASHES = "numberOfCrashes"
        /**
         * The stored string spells ANRs with a lowercase final s, while the constant name is all
         * capitals; only the string decides which stored data is found.
         */
        const val KEY_NUMBER_OF_ANRS = "numberOfANRs"
        const val KEY_NUMBER_OF_PROCESS_NOT_FOUND = "numberOfProcessNotFound"
        const val KEY_NUMBER_OF_WEB_VIEW_CRASHES = "numberOfWebViewCrashes"
        const val KEY_PROCESS_WATCHER_CRASH_COUNT = "processWatcherCrashCount"
        const val KEY_NUMBER_OF_ERROR_DIALOGS = "numberOfErrorDialogs"
        const val KEY_SCREEN_CONTROL_CONFIG = "screenControlConfig"
        /**
         * This is the key of the OS property, not a preferences key; refreshBackup writes it and
         * backup reads it, so changing it strands any existing backup.
         */
        const val BACKUP_KEY = "wb.device"
    }
}

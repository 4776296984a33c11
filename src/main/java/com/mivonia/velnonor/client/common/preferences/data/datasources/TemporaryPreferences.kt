/*
 * Provides typed get and set access over an injected Preferences store, with keys taken from the
 * constants in the companion object. It follows the same pattern as the settings source: nullable
 * getters, default-taking overloads built on them with ?:, and setters that forward nullable
 * values to the setOrRemove* extensions. The one read with its own logic is getScheduledReboot,
 * which re-reads the key as a Long and formats it as a time string when the String read throws.
 */
package com.mivonia.velnonor.client.common.preferences.data.datasources

import info.velnonor.preferences.PreferencesDataSource
import info.velnonor.preferences.setOrRemoveBoolean
import info.velnonor.preferences.setOrRemoveLong
import info.velnonor.preferences.setOrRemoveString
import info.velnonor.preferences.setOrRemoveStringSet
import java.util.Calendar
import com.dalritia.binaryprefs.Preferences

class TemporaryPreferences(
    override val preferences: Preferences
) : PreferencesDataSource {
    fun getProDvxToken(): String? {
        return preferences.getString(KEY_PRODVX_TOKEN, null)
    }

    /**
     * Returns the set the store gives back, or null when the key is absent; the overload near the
     * end substitutes a caller-supplied set.
     */
    fun getScheduledPreCacheSet(): MutableSet<String>? {
        return preferences.getStringSet(KEY_SCHEDULED_PRE_CACHE, null)
    }

    /**
     * Passes default to getString on the normal path; any Throwable from that read, not only a
     * type mismatch, is caught and answered by re-reading the same key as a Long.
     */
    fun getScheduledReboot(default: String?): String? {
        return try {
            preferences.getString(KEY_SCHEDULED_REBOOT, default)
        } catch (error: Throwable) {
            // Older versions stored the reboot time as a timestamp
            val endTimeInMillis = preferences.getLong(KEY_SCHEDULED_REBOOT, 0)

            // Calendar.getInstance uses the default time zone, so the same stored millis can give
            // a different hour on devices set to different zones.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = endTimeInMillis

            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)

            // Fields are not zero-padded, so 07:05 becomes "7:5:00" while 18:30 becomes
            // "18:30:00". The converted string is not written back, so this conversion repeats on
            // every read until setScheduledReboot stores a String.
            hour.toString() + ":" + minute + ":" + "00"
        }
    }

    fun getScheduledRebootTaskId(): String? {
        return preferences.getString(KEY_SCHEDULED_REBOOT_TASK_ID, null)
    }

    /**
     * Takes no default, so -1 is the fallback when streamDelay is unset; a stored -1 reads back
     * the same way.
     */
    fun getStreamDelay(): Long {
        return preferences.getLong(KEY_STREAM_DELAY, -1)
    }

    fun getUpdateFileSize(default: Long): Long {
        return preferences.getLong(KEY_UPDATE_FILE_SIZE, default)
    }

    fun getWatchdogEnabled(default: Boolean): Boolean {
        return preferences.getBoolean(KEY_WATCHDOG_ENABLED, default)
    }

    fun getWebViewBackUpPackageName(): String? {
        return preferences.getString(KEY_WEBVIEW_BACKUP_PACKAGE_NAME, null)
    }

    fun getWebViewBackUpPath(): String? {
        return preferences.getString(KEY_WEBVIEW_BACKUP_PATH, null)
    }

    fun getWebViewBasicAuth(): String? {
        return preferences.getString(KEY_WEBVIEW_BASIC_AUTH, null)
    }

    /**
     * The webview change timestamp and the two webview change flags are independent keys with
     * separate setters, so any pairing between them is left to callers.
     */
    fun getWebviewChangeTimeStamp(default: Long): Long {
        return preferences.getLong(KEY_WEBVIEW_CHANGE_TIMESTAMP, default)
    }

    fun isWebviewChangeFinalizeFirst(default: Boolean): Boolean {
        return preferences.getBoolean(KEY_IS_WEBVIEW_CHANGE_FINALIZE_FIRST, default)
    }

    fun isWebviewChangeInProgress(default: Boolean): Boolean {
        return preferences.getBoolean(KEY_IS_WEBVIEW_CHANGE_IN_PROGRESS, default)
    }

    /**
     * Setters hand their value unchanged to the typed setOrRemove* extension;
     * setScheduledPreCacheSet passes the MutableSet exactly as given.
     */
    fun setProDvxToken(value: String?) {
        preferences.setOrRemoveString(KEY_PRODVX_TOKEN, value)
    }

    fun setScheduledPreCacheSet(value: MutableSet<String>?) {
        preferences.setOrRemoveStringSet(KEY_SCHEDULED_PRE_CACHE, value)
    }

    fun setScheduledReboot(value: String?) {
        preferences.setOrRemoveString(KEY_SCHEDULED_REBOOT, value)
    }

    fun setScheduledRebootTaskId(value: String?) {
        preferences.setOrRemoveString(KEY_SCHEDULED_REBOOT_TASK_ID, value)
    }

    fun setStreamDelay(value: Long?) {
        preferences.setOrRemoveLong(KEY_STREAM_DELAY, value)
    }

    fun setUpdateFileSize(value: Long?) {
        preferences.setOrRemoveLong(KEY_UPDATE_FILE_SIZE, value)
    }

    fun setWatchdogEnabled(value: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_WATCHDOG_ENABLED, value)
    }

    fun setWebViewBackupPackageName(value: String?) {
        preferences.setOrRemoveString(KEY_WEBVIEW_BACKUP_PACKAGE_NAME, value)
    }

    fun setWebViewBackupPath(value: String?) {
        preferences.setOrRemoveString(KEY_WEBVIEW_BACKUP_PATH, value)
    }

    fun setWebViewBasicAuth(value: String?) {
        preferences.setOrRemoveString(KEY_WEBVIEW_BASIC_AUTH, value)
    }

    fun setWebviewChangeFinalizeFirst(value: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_IS_WEBVIEW_CHANGE_FINALIZE_FIRST, value)
    }

    fun setWebviewChangeInProgress(value: Boolean?) {
        preferences.setOrRemoveBoolean(KEY_IS_WEBVIEW_CHANGE_IN_PROGRESS, value)
    }

    fun setWebviewChangeTimeStamp(value: Long?) {
        preferences.setOrRemoveLong(KEY_WEBVIEW_CHANGE_TIMESTAMP, value)
    }

    /**
     * Default-taking overloads delegate to the nullable getters above and apply default only on
     * null; e.g. with no scheduledPreCache stored, getScheduledPreCacheSet(mutableSetOf()) returns
     * that same empty set.
     */
    fun getScheduledPreCacheSet(default: MutableSet<String>): MutableSet<String> {
        return getScheduledPreCacheSet() ?: default
    }

    fun getScheduledRebootTaskId(default: String): String {
        return getScheduledRebootTaskId() ?: default
    }

    fun getWebViewBackUpPackageName(default: String): String {
        return getWebViewBackUpPackageName() ?: default
    }

    fun getWebViewBackUpPath(default: String): String {
        return getWebViewBackUpPath() ?: default
    }

    fun getWebViewBasicAuth(default: String): String {
        return getWebViewBasicAuth() ?: default
    }

    /**
     * These are the key strings persisted in the store; changing one strands any values saved
     * under the old string.
     */
    companion object {
        const val KEY_PRODVX_TOKEN = "prodvxToken"

        const val KEY_SCHEDULED_PRE_CACHE = "scheduledPreCache"

        const val  KEY_SCHEDULED_REBOOT = "scheduledReboot"

        const val  KEY_SCHEDULED_REBOOT_TASK_ID = "scheduledRebootTaskId"

        const val KEY_STREAM_DELAY = "streamDelay"

        const val KEY_UPDATE_FILE_SIZE = "updateFileSize"

        const val KEY_WATCHDOG_ENABLED = "watchdogEnabled"

        const val KEY_WEBVIEW_BACKUP_PACKAGE_NAME = "webViewBackupPackageName"

        const val KEY_WEBVIEW_BACKUP_PATH = "webViewBackupPath"

        const val KEY_WEBVIEW_BASIC_AUTH = "webViewBasicAuth"

        const val KEY_WEBVIEW_CHANGE_TIMESTAMP = "webViewChangeTimestamp"

        const val KEY_IS_WEBVIEW_CHANGE_FINALIZE_FIRST = "webViewChangeFinalizeFirst"

        const val KEY_IS_WEBVIEW_CHANGE_IN_PROGRESS = "webViewChangeInProgress"
    }
}

/*
 * Everything runs through migrate(), which moves onto the background dispatcher. For each legacy
 * store, runMigrationOn takes a snapshot of all its keys, passes it to one of the two key-mapping
 * functions, and then handles the store and the first-run flag. Last, every injected Migration
 * runs against velnonorPreferences. The two mapping functions differ only in the legacy key names
 * they read. Both call the same private setters, which cast each raw value to the type the
 * destination expects. initializeFirstRun is separate and writes defaults only while the first-run
 * flag is still set, so it skips devices that had legacy data migrated.
 */
package com.mivonia.velnonor.client.preference

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.mivonia.velnonor.client.BuildConfig
import com.mivonia.velnonor.client.common.BackgroundDispatcher.Background
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import com.mivonia.velnonor.client.preference.migrations.Migration
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Moves settings from two older SharedPreferences files into VelnonorPreferences and then applies
 * the version migrations. Each old file is read once, copied over and then cleared, so later runs
 * find it empty and skip it.
 */
class PreferenceMigrationHandler(
	context: Context,
	private val velnonorPreferences: VelnonorPreferences,
	private val versionMigrationList: List<Migration>
) {

	/**
	 * Opened only on first access, which happens inside migrate. Until then the lazy initializer
	 * keeps a reference to the constructor's context.
	 */
	private val defaultSharedPreferences: SharedPreferences by lazy {
		PreferenceManager.getDefaultSharedPreferences(context)
	}
	/**
	 * This is the legacy store that happens to be named "VelnonorPreferences", opened in private
	 * mode. It is not the velnonorPreferences destination object, despite the shared name.
	 */
	private val velnonorSharedPreferences: SharedPreferences by lazy {
		context.getSharedPreferences("VelnonorPreferences", Context.MODE_PRIVATE)
	}

	/**
	 * Migrate required data.
	 */
	suspend fun migrate() {
		// Order matters. Both old files write the same destination fields, so a value in
		// "VelnonorPreferences" overwrites the same setting taken from the default file. Version
		// migrations run last so they see the merged data.
		withContext(Dispatchers.Background) {
			// Each call reads, maps and clears one store completely before the next call starts.
			runMigrationOn(defaultSharedPreferences, ::migrateDefaultSharedPreferencesToVelnonorPreferences)
			runMigrationOn(velnonorSharedPreferences, ::migrateVelnonorSharedPreferencesToVelnonorPreferences)
			migrateBetweenVersions()
		}
	}

	/**
	 * When called from migrate, this already runs on the background dispatcher, so the inner
	 * withContext does not change threads.
	 */
	private suspend fun migrateBetweenVersions() {
		withContext(Dispatchers.Background) {

			// Migrations run in list order, and each sees the writes of the ones before it. An
			// exception from one skips the rest and propagates out of migrate.
			versionMigrationList.forEach { migration -> migration.execute(velnonorPreferences) }
		}
	}

	/**
	 * Migrate all settings from default shared preferences.
	 */
	fun migrateDefaultSharedPreferencesToVelnonorPreferences(preferencesMap: Map<String, *>) {
		// The info line is logged only when at least one Timber tree is planted.
		if (Timber.treeCount > 0) {
			Timber.i("Migrating default shared preferences to Velnonor preferences…")
		}

		// A setting is copied only when its key is present with a non-null value. Absent keys
		// leave the destination untouched. Several names differ from the other store, for example
		// "automaticUpdate", "backendServerUrl", "caching", "datasourceId", "deviceStartTime",
		// "rotation", "showDebug" and "url".
		preferencesMap["activationCode"]?.let { setActivationCode(it) }
		preferencesMap["automaticUpdate"]?.let { setAutoUpdateEnabled(it) }
		preferencesMap["autoRotateEnabled"]?.let { setAutoRotateEnabled(it) }
		preferencesMap["backendServerUrl"]?.let { setBackendUrl(it) }
		preferencesMap["caching"]?.let { setCachingEnabled(it) }
		preferencesMap["dataRowId"]?.let { setDataRowId(it) }
		preferencesMap["datasourceId"]?.let { setDataSourceId(it) }
		preferencesMap["deviceId"]?.let { setDeviceId(it) }
		preferencesMap["deviceName"]?.let { setDeviceName(it) }
		preferencesMap["deviceType"]?.let { setDeviceType(it) }
		preferencesMap["deviceStartTime"]?.let { setApplicationStartTime(it) }
		preferencesMap["keepWifiOn"]?.let { setKeepWifiOnEnabled(it) }
		preferencesMap["irHandleByDevice"]?.let { setIrHandleByDeviceEnabled(it) }
		preferencesMap["previewFrequency"]?.let { setPreviewFrequency(it) }
		preferencesMap["registrationSuccessTime"]?.let { setRegistrationSuccessTime(it) }
		preferencesMap["runningMode"]?.let { setRunningMode(it) }
		preferencesMap["dn73RootTries"]?.let { setDn73RootTries(it) }
		preferencesMap["rotation"]?.let { setRotationAngle(it) }
		preferencesMap["rotationType"]?.let { setRotationType(it) }
		preferencesMap["scheduledPreCache"]?.let { setScheduledPreCacheSet(it) }
		preferencesMap["scheduledReboot"]?.let { setScheduledReboot(it) }
		preferencesMap["scheduledRebootTaskId"]?.let { setScheduledRebootTaskId(it) }
		preferencesMap["sensorConfig"]?.let { setSensorsConfig(it) }
		preferencesMap["showConsole"]?.let { setShowConsoleEnabled(it) }
		preferencesMap["showDebug"]?.let { setShowDebugEnabled(it) }
		preferencesMap["showDeviceInfo"]?.let { setShowDeviceInfoEnabled(it) }
		preferencesMap["timezone"]?.let { setTimezone(it) }
		preferencesMap["updateDownloadedVersion"]?.let { setUpdateDownloadedVersion(it) }
		preferencesMap["url"]?.let { setContentUrl(it) }
		preferencesMap["loadPageJson"]?.let { setLoadPageJson(it) }
		preferencesMap["volume"]?.let { setVolume(it) }
		preferencesMap["weatherLocation"]?.let { setWeatherLocation(it) }
		preferencesMap["webViewChangeInProgress"]?.let { setWebviewChangeInProgress(it) }
		preferencesMap["webViewChangeFinalizeFirst"]?.let { setWebviewChangeFinalizeFirst(it) }
		preferencesMap["webViewChangeTimestamp"]?.let { setWebviewChangeTimeStamp(it) }
	}

	/**
	 * Migrate all settings from old Velnonor shared preferences.
	 */
	fun migrateVelnonorSharedPreferencesToVelnonorPreferences(preferencesMap: Map<String, *>) {
		if (Timber.treeCount > 0) {
			Timber.i("Migrating Velnonor shared preferences to Velnonor preferences…")
		}

		// These map to the same destinations as the default-store mapping, read under this store's
		// names such as "autoUpdateEnabled", "backendUrl", "cachingEnabled", "dataSourceId",
		// "applicationStartTime", "rotationAngle", "showDebugEnabled" and "contentUrl".
		preferencesMap["activationCode"]?.let { setActivationCode(it) }
		preferencesMap["autoUpdateEnabled"]?.let { setAutoUpdateEnabled(it) }
		preferencesMap["autoRotateEnabled"]?.let { setAutoRotateEnabled(it) }
		preferencesMap["backendUrl"]?.let { setBackendUrl(it) }
		preferencesMap["cachingEnabled"]?.let { setCachingEnabled(it) }
		preferencesMap["dataRowId"]?.let { setDataRowId(it) }
		preferencesMap["dataSourceId"]?.let { setDataSourceId(it) }
		preferencesMap["deviceId"]?.let { setDeviceId(it) }
		preferencesMap["deviceName"]?.let { setDeviceName(it) }
		preferencesMap["deviceType"]?.let { setDeviceType(it) }
		preferencesMap["applicationStartTime"]?.let { setApplicationStartTime(it) }
		preferencesMap["irHandleByDevice"]?.let { setIrHandleByDeviceEnabled(it) }
		preferencesMap["keepWifiOn"]?.let { setKeepWifiOnEnabled(it) }
		preferencesMap["previewFrequency"]?.let { setPreviewFrequency(it) }
		preferencesMap["registrationSuccessTime"]?.let { setRegistrationSuccessTime(it) }
		preferencesMap["runningMode"]?.let { setRunningMode(it) }
		preferencesMap["dn73RootTries"]?.let { setDn73RootTries(it) }
		preferencesMap["rotationAngle"]?.let { setRotationAngle(it) }
		preferencesMap["rotationType"]?.let { setRotationType(it) }
		preferencesMap["scheduledPreCache"]?.let { setScheduledPreCacheSet(it) }
		preferencesMap["scheduledReboot"]?.let { setScheduledReboot(it) }
		preferencesMap["scheduledRebootTaskId"]?.let { setScheduledRebootTaskId(it) }
		preferencesMap["sensorConfig"]?.let { setSensorsConfig(it) }
		preferencesMap["showConsole"]?.let { setShowConsoleEnabled(it) }
		preferencesMap["showDebugEnabled"]?.let { setShowDebugEnabled(it) }
		preferencesMap["showDeviceInfo"]?.let { setShowDeviceInfoEnabled(it) }
		preferencesMap["timezone"]?.let { setTimezone(it) }
		preferencesMap["updateDownloadedVersion"]?.let { setUpdateDownloadedVersion(it) }
		preferencesMap["contentUrl"]?.let { setContentUrl(it) }
		preferencesMap["loadPageJson"]?.let { setLoadPageJson(it) }
		preferencesMap["volume"]?.let { setVolume(it) }
		preferencesMap["weatherLocation"]?.let { setWeatherLocation(it) }
		preferencesMap["webViewChangeInProgress"]?.let { setWebviewChangeInProgress(it) }
		preferencesMap["webViewChangeFinalizeFirst"]?.let { setWebviewChangeFinalizeFirst(it) }
		preferencesMap["webViewChangeTimestamp"]?.let { setWebviewChangeTimeStamp(it) }
	}

	/**
	 * Shared driver for both legacy stores: take a snapshot, map it, clear the store, then mark
	 * the device as not on its first run.
	 */
	private fun runMigrationOn(sharedPreferences: SharedPreferences, migration: (Map<String, *>) -> Unit) {
		// SharedPreferences.all returns a map of every key stored in that file along with its
		// value.
		val preferencesMap = sharedPreferences.all
		// An empty store means no migration, no clear and no change to the first-run flag. This is
		// what makes repeated calls to migrate cheap once both stores have been emptied.
		if (preferencesMap.isEmpty()) {
			// No old preferences have been found.
			return
		}

		// If any setter's cast throws, the exception leaves this method here. In that case the
		// store is not cleared and the first-run flag is not changed.
		migration(preferencesMap)
		// Remove all old data after migration
		sharedPreferences.edit().clear().apply()

		// A device that had legacy data is treated as already set up. Clearing the flag stops
		// initializeFirstRun from overwriting the migrated settings with defaults.
		if (velnonorPreferences.deviceProperties.isFirstRun(true)) {
			velnonorPreferences.deviceProperties.setFirstRun(false)
		}
	}

	/**
	 * Each setter casts the raw Any with "as" to the type its destination takes. A value saved
	 * under a different type, such as an Int where a String is expected, throws
	 * ClassCastException.
	 */
	private fun setActivationCode(value: Any) {
		velnonorPreferences.deviceProperties.activationCode = value as String
	}

	/**
	 * The value must have been stored as a Long. An Int stored under this key would fail the cast.
	 */
	private fun setApplicationStartTime(value: Any) {
		velnonorPreferences.deviceProperties.setApplicationStartTime(value as Long)
	}

	private fun setAutoRotateEnabled(value: Any) {
		velnonorPreferences.uiSettings.setAutoRotateEnabled(value as Boolean)
	}

	private fun setAutoUpdateEnabled(value: Any) {
		velnonorPreferences.deviceSettings.setAutoUpdateEnabled(value as Boolean)
	}

	private fun setBackendUrl(value: Any) {
		velnonorPreferences.deviceProperties.backendUrl = value as String
	}

	private fun setCachingEnabled(value: Any) {
		velnonorPreferences.deviceSettings.setCachingEnabled(value as Boolean)
	}

	private fun setContentUrl(value: Any) {
		velnonorPreferences.contentProperties.contentUrl = value as String
	}

	private fun setDataRowId(value: Any) {
		velnonorPreferences.contentProperties.dataRowId = value as String
	}

	private fun setDataSourceId(value: Any) {
		velnonorPreferences.contentProperties.dataSourceId = value as String
	}

	private fun setDeviceId(value: Any) {
		velnonorPreferences.deviceProperties.deviceId = value as String
	}

	private fun setDeviceName(value: Any) {
		velnonorPreferences.deviceProperties.deviceName = value as String
	}

	private fun setDeviceType(value: Any) {
		velnonorPreferences.deviceProperties.deviceType = value as String
	}

	/**
	 * The value must have been stored as an Int. A value saved with putLong would fail this cast.
	 */
	private fun setDn73RootTries(value: Any) {
		velnonorPreferences.deviceProperties.setDn73RootTries(value as Int)
	}

	private fun setIrHandleByDeviceEnabled(value: Any) {
		velnonorPreferences.deviceSettings.setIrHandleByDeviceEnabled(value as Boolean)
	}

	private fun setKeepWifiOnEnabled(value: Any) {
		velnonorPreferences.deviceSettings.setKeepWifiOnEnabled(value as Boolean)
	}

	private fun setLoadPageJson(value: Any) {
		velnonorPreferences.contentProperties.loadPageJson = value as String
	}

	private fun setPreviewFrequency(value: Any) {
		velnonorPreferences.deviceSettings.setPreviewFrequency(value as Int)
	}

	private fun setRegistrationSuccessTime(value: Any) {
		velnonorPreferences.deviceProperties.setRegistrationSuccessTime(value as Long)
	}

	private fun setRotationAngle(value: Any) {
		velnonorPreferences.deviceSettings.setRotationAngle(value as Int)
	}

	private fun setRotationType(value: Any) {
		velnonorPreferences.deviceSettings.setRotationType(value as String)
	}

	private fun setRunningMode(value: Any) {
		velnonorPreferences.deviceProperties.setRunningMode(value as String)
	}

	/**
	 * Only the cast to a set is checked at runtime. The element type is not, so a set read from
	 * SharedPreferences passes whatever it contains.
	 */
	private fun setScheduledPreCacheSet(value: Any) {
		velnonorPreferences.temporaryProperties.setScheduledPreCacheSet(value as MutableSet<String>)
	}

	/**
	 * The legacy value is a full timestamp in milliseconds, but only the local time of day is
	 * kept. The date and seconds are dropped.
	 */
	private fun setScheduledReboot(value: Any) {
		// Calendar.getInstance uses the device's default time zone, so the same millis can give a
		// different hour on a device set to another zone.
		val calendar = Calendar.getInstance()
		calendar.timeInMillis = value as Long

		val hour = calendar.get(Calendar.HOUR_OF_DAY)
		val minute = calendar.get(Calendar.MINUTE)

		// The numbers are not zero-padded. For example, millis that fall at 03:05 local time
		// become "3:5:00", and 14:30 becomes "14:30:00".
		velnonorPreferences.temporaryProperties.setScheduledReboot("$hour:$minute:00")
	}

	private fun setScheduledRebootTaskId(value: Any) {
		velnonorPreferences.temporaryProperties.setScheduledRebootTaskId(value as String)
	}

	private fun setSensorsConfig(value: Any) {
		velnonorPreferences.deviceSettings.setSensorsConfig(value as String)
	}

	private fun setShowConsoleEnabled(value: Any) {
		velnonorPreferences.uiSettings.setShowConsoleEnabled(value as Boolean)
	}

	private fun setShowDebugEnabled(value: Any) {
		velnonorPreferences.deviceSettings.setShowDebugEnabled(value as Boolean)
	}

	private fun setShowDeviceInfoEnabled(value: Any) {
		velnonorPreferences.uiSettings.setShowDeviceInformationEnabled(value as Boolean)
	}

	private fun setTimezone(value: Any) {
		velnonorPreferences.deviceSettings.setTimezone(value as String)
	}

	private fun setUpdateDownloadedVersion(value: Any) {
		velnonorPreferences.deviceProperties.updateDownloadedVersion = value as String
	}

	private fun setVolume(value: Any) {
		velnonorPreferences.deviceSettings.setVolume(value as Int)
	}

	private fun setWeatherLocation(value: Any) {
		velnonorPreferences.contentProperties.weatherLocation = value as String
	}

	private fun setWebviewChangeFinalizeFirst(value: Any) {
		velnonorPreferences.temporaryProperties.setWebviewChangeFinalizeFirst(value as Boolean)
	}

	private fun setWebviewChangeInProgress(value: Any) {
		velnonorPreferences.temporaryProperties.setWebviewChangeInProgress(value as Boolean)
	}

	private fun setWebviewChangeTimeStamp(value: Any) {
		velnonorPreferences.temporaryProperties.setWebviewChangeTimeStamp(value as Long)
	}

	/**
	 * This method initializes values required for first run on default values.
	 */
	fun initializeFirstRun() {
		// Runs only while the first-run flag is set. The flag is cleared first inside the block,
		// so a second call does nothing. After migrate has moved legacy data, runMigrationOn has
		// already cleared the flag, and none of these defaults are applied.
		if (velnonorPreferences.deviceProperties.isFirstRun(true)) {
			velnonorPreferences.deviceProperties.setFirstRun(false)
			velnonorPreferences.deviceSettings.setCachingEnabled(true)
			velnonorPreferences.deviceSettings.setAutoUpdateEnabled(true)
			velnonorPreferences.deviceSettings.setShowDebugEnabled(
				!BuildConfig.RELEASE) // Show debug data only if this is a debug version of Velnonor
			velnonorPreferences.uiSettings.setShowConsoleEnabled(false)
			velnonorPreferences.uiSettings.setShowDeviceInformationEnabled(false)
			// Neither mapping above reads a key for icons or device name, so these two values are
			// set only here.
			velnonorPreferences.uiSettings.setShowIconsEnabled(true)
			velnonorPreferences.uiSettings.setShowDeviceNameEnabled(true)
		}
	}
}

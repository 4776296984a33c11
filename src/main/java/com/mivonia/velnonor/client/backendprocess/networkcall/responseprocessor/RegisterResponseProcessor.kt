/*
 * Applies a device registration response to local state and hardware. processResponse first copies
 * plain fields into the content, device and UI preference groups, then runs one private handler
 * per remaining field in a fixed sequence. Each handler writes a preference, drives DeviceManager,
 * the lock manager or the Scheduler, or does both. Handlers run one after another on the caller's
 * coroutine, so a suspending step such as reboot scheduling finishes before the next handler
 * starts. The call returns a Result telling the caller which content to cache.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor

import android.content.Context
import com.google.gson.Gson
import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.utils.tools.Tools
import com.mivonia.velnonor.client.BuildConfig
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.AdvancedConfigurationHandler
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.ConfigurationBase
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.lock.LockManagerHolder
import com.mivonia.velnonor.client.backendprocess.features.schedule.TimeParser
import com.mivonia.velnonor.client.backendprocess.features.schedule.reboot.ScheduledRebootTask
import com.mivonia.velnonor.client.backendprocess.features.update.dto.UpdateRule
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.register.RegisterResponse
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.register.SpecialLicense
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.register.SupportedFeature
import com.mivonia.velnonor.client.backendprocess.usecase.CacheRegisterResourcesData
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler
import com.mivonia.velnonor.client.common.license.LicenseType
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.extensions.isApplicationLocked
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * Implements ResponseProcessor for RegisterResponse. Every collaborator comes in through the
 * constructor, and the class holds no state beyond those references.
 */
class RegisterResponseProcessor(
    private val gson: Gson,
    private val toolBox: ToolBox,
    private val context: Context,
    private val scheduler: Scheduler,
    private val timeParser: TimeParser,
    private val crashHandler: CrashHandler,
    private val deviceManager: DeviceManager,
    private val lockManagerHolder: LockManagerHolder,
    private val velnonorPreferences: VelnonorPreferences,
    private val advancedConfigurationHandler: AdvancedConfigurationHandler
) : ResponseProcessor<RegisterResponse> {

    /**
     * Carries the caching request back to the caller. It holds the empty value when there is
     * nothing to cache.
     */
    data class Result(
        val cacheRegisterResourcesData: CacheRegisterResourcesData
    ) : ResponseProcessor.Result

    override suspend fun processResponse(response: RegisterResponse): RegisterResponseProcessor.Result {
        // These fields are copied as received, so a null in the response overwrites any earlier
        // stored value. screenTags stores the toString form of the tags, or null when tags are
        // absent.
        velnonorPreferences.contentProperties.apply {
            dataRowId = response.dataRowId
            dataSourceId = response.dataSourceId
            weatherLocation = response.weatherLocation
            screenTags = response.tags?.toString()
        }

        velnonorPreferences.deviceSettings.apply {
            // A missing rotation passes null for both angle and type.
            setRotationAngle(response.rotation?.angle)
            setRotationType(response.rotation?.type)
            setMetricsEnabled(response.statisticsSettings.deviceMetricsEnabled)
            setProofOfDisplayEnabled(response.statisticsSettings.proofOfDisplayEnabled)
        }

        velnonorPreferences.deviceProperties.apply {
            versionLimit = response.versionLimit
        }

        velnonorPreferences.uiSettings.apply {
            setShowConsoleEnabled(response.showConsole)
        }

        // Each handler reads one response field. Order matters where handlers share a store: the
        // show-device-name flag that handleShowDeviceName may write is read afterwards by
        // handleShowDeviceInfo.
        handleContentUrl(response.contentUrl)
        handleDeviceName(response.deviceName)
        handleLicenseType(response.licenseType)
        handleSensorsConfig(response.sensorConfig)
        handleTimestamp(response.timestamp)
        handleRebootTime(response.rebootTime)
        handleBrightness(response.brightness)
        handleVolume(response.volume)
        handleLockState(response.locked)
        handleDisplayStatus(response.displayStatus)
        handleTimeZone(response.timeZone)
        handleWorkingHours(response.workingHours)
        handleShowDeviceName(response.showDeviceName)
        handleShowDeviceInfo(response.showDeviceInfo)
        handleShowIcons(response.showIcons)
        handleAdvancedConfiguration(response.advancedConfig)
        handleUpdateRule(response.updateRule)
        handleSpecialLicenses(response.specialLicenses)
        handleSupportedServerFeatures(response.supportedFeatures)

        return Result(
            cacheRegisterResourcesData = if (response.contentUrl != null && response.cachingData != null) {
                CacheRegisterResourcesData(
                    contentUrl = response.contentUrl,
                    cachingData = response.cachingData
                )
            } else {
                CacheRegisterResourcesData.empty
            }
        )
    }

    private suspend fun handleAdvancedConfiguration(config: ConfigurationBase?) {
        // A null configuration leaves the current advanced configuration in place rather than
        // clearing it.
        if (config == null) return
        advancedConfigurationHandler.set(config)
    }

    private fun handleBrightness(brightness: Int?) {
        // The preference is written even when null, but the hardware only changes for a non-null
        // value, so a null keeps the current screen brightness.
        velnonorPreferences.deviceSettings.setBrightness(brightness)
        brightness?.let { deviceManager.setBrightness(it) }
    }

    private fun handleContentUrl(url: String?) {
        // If createContentUrlOrNull rejects the URL, the previously stored content URL stays
        // unchanged.
        toolBox.urlTool.createContentUrlOrNull(url)?.let {
            velnonorPreferences.contentProperties.contentUrl = it
        }
    }

    private fun handleDeviceName(deviceName: String?) {
        if (deviceName == null) return
        velnonorPreferences.deviceProperties.apply {
            this.deviceName = deviceName
            // Receiving a name clears the stored activation code. A null name leaves both values
            // untouched.
            this.activationCode = null
        }
        crashHandler.setDeviceName(deviceName)
    }

    private fun handleDisplayStatus(displayState: String?) {
        displayState ?: return
        // Only the exact string "ON" turns the display on. Any other value, such as "on" or "OFF",
        // turns it off.
        deviceManager.display(displayState == "ON")
    }

    private fun handleLicenseType(licenseType: String?) {
        if (licenseType == null) return

        // An unknown name makes valueOf throw, and runCatching turns that into null, so the value
        // is ignored and the stored type stays. Otherwise the stored type is rewritten only when
        // it differs, with UNDEFINED as the default when nothing is stored.
        val parsedLicenseType = runCatching { LicenseType.valueOf(licenseType) }.getOrNull()

        parsedLicenseType?.let {
            velnonorPreferences.deviceProperties.also { preferences ->
                if (parsedLicenseType != LicenseType.valueOf(preferences.getLicenseType("UNDEFINED"))) {
                    preferences.setLicenseType(parsedLicenseType.name)
                }
            }
        }
    }

    private fun handleLockState(locked: Boolean?) {
        // Nothing happens if the device cannot lock or the response omits the flag. Lock or unlock
        // is called only when the requested state differs from the current one, and a null lock
        // manager makes the call a no-op.
        if (deviceManager.canLock() && locked != null) {
            val isLocked = context.isApplicationLocked()
            when {
                locked && !isLocked -> lockManagerHolder.lockManager?.lockDevice()
                !locked && isLocked -> lockManagerHolder.lockManager?.unlockDevice()
            }
        }
    }

    private suspend fun handleRebootTime(rebootTime: String?) {
        // A null time cancels any scheduled reboot. The task id must be read before the
        // preferences are cleared, or the task could no longer be found and removed.
        if (rebootTime == null) {
            velnonorPreferences.temporaryProperties.also { preferences ->
                preferences.getScheduledRebootTaskId()?.also { scheduler.removeTaskById(it) }
                preferences.setScheduledReboot(null)
                preferences.setScheduledRebootTaskId(null)
            }
        } else {
            // The time string becomes a delay, and the task is added as unique with the REPLACE
            // policy. Its returned id is stored so that a later null reboot time can cancel it.
            timeParser.convertTimeStringToDelay(rebootTime).let { delay ->
                val taskId = scheduler.addUniqueTask(
                    ScheduledRebootTask::class.java,
                    delay,
                    Scheduler.UniqueTaskPolicy.REPLACE
                )
                velnonorPreferences.temporaryProperties.also { preferences ->
                    preferences.setScheduledReboot(rebootTime)
                    preferences.setScheduledRebootTaskId(taskId)
                }
            }
        }
    }

    private fun handleSensorsConfig(sensorsConfig: String?) {
        // An empty string counts as null and clears the stored config. A new value is written only
        // when it differs from the stored one.
        velnonorPreferences.deviceSettings.also { preferences ->
            if (sensorsConfig == null || sensorsConfig.isEmpty())
                preferences.setSensorsConfig(null)
            else if (preferences.getSensorsConfig() != sensorsConfig)
                preferences.setSensorsConfig(sensorsConfig)
        }
    }

    private fun handleShowDeviceInfo(showDeviceInfo: Boolean?) {
        velnonorPreferences.uiSettings.also { uiSettings ->
            when (showDeviceInfo) {
                null -> uiSettings.setShowDeviceInformationEnabled(
                    uiSettings.getShowDeviceNameEnabled(true))
                else -> uiSettings.setShowDeviceInformationEnabled(showDeviceInfo)
            }
        }
    }

    private fun handleShowDeviceName(showDeviceName: Boolean?) {
        velnonorPreferences.uiSettings.also { uiSettings ->
            when (showDeviceName) {
                // When the flag is missing, release builds change nothing. Other builds rewrite
                // the stored value, defaulting to true when none exists.
                null -> if (!BuildConfig.RELEASE) {
                    uiSettings.setShowDeviceNameEnabled(uiSettings.getShowDeviceNameEnabled(true))
                }
                else -> uiSettings.setShowDeviceNameEnabled(showDeviceName)
            }
        }
    }

    private fun handleShowIcons(showIcons: Boolean?) {
        velnonorPreferences.uiSettings.also { uiSettings ->
            when (showIcons) {
                // A missing flag keeps the stored value, or stores true if none exists.
                null -> uiSettings.setShowIconsEnabled(uiSettings.getShowIconsEnabled(true))
                else -> uiSettings.setShowIconsEnabled(showIcons)
            }
        }
    }

    private fun handleSpecialLicenses(specialLicenses: HashSet<SpecialLicense>?) {
        // A null set disables video wall, the same as a set without VIDEO_WALL.
        velnonorPreferences.deviceSettings.also { preferences ->
            preferences.setVideoWallEnabled(specialLicenses?.contains(SpecialLicense.VIDEO_WALL) ?: false)
        }
    }

    private fun handleSupportedServerFeatures(supportedFeatures: HashSet<SupportedFeature>?) {
        // Each feature flag is true only when the server lists it. A null set turns both off.
        velnonorPreferences.deviceSettings.also { preferences ->
            preferences.setVideoWallFeatureEnabled(supportedFeatures?.contains(SupportedFeature.VIDEO_WALL) ?: false)
            preferences.setDeviceInfoSyncFeatureEnabled(supportedFeatures?.contains(SupportedFeature.DEVICE_INFO_SYNC) ?: false)
        }
    }

    private fun handleTimeZone(timeZone: String?) {
        // Failures from either step are caught and logged, so a bad zone never stops the handlers
        // after it. The preference is written first, so it stays set even if the device call
        // fails.
        kotlin.runCatching {
            velnonorPreferences.deviceSettings.setTimezone(timeZone)
            timeZone?.let { deviceManager.setTimeZone(it) }
        }.onFailure {
            Timber.w("Unable to set timezone!")
        }
    }

    private fun handleTimestamp(time: Long?) {
        if (time == null) return

        // Only the year is changed, so the threshold keeps the current month, day and time of day,
        // placed in year 2020.
        val minimumTime = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2020)
        }.time

        // Only adjust the clock when the device time is obviously unset
        if (Date(System.currentTimeMillis()).before(minimumTime)) {
            // For example, a clock reset to the epoch reads before the threshold, so the server
            // timestamp is applied. A clock already past the threshold is left alone.
            Tools.setDateTime(time)
        }
    }

    private fun handleUpdateRule(updateRule: UpdateRule?) {
        // A serialization failure is caught and becomes null, which clears the stored rule.
        val updateRuleString = runCatching { gson.toJson(updateRule) }.getOrNull()

        velnonorPreferences.deviceProperties.updateRule = updateRuleString
    }

    private fun handleVolume(volume: Int?) {
        // As with brightness, a null volume is stored but leaves the device volume as it is.
        velnonorPreferences.deviceSettings.setVolume(volume)
        volume?.let { deviceManager.setVolume(it) }
    }

    private fun handleWorkingHours(workingHours: WorkingHours?) {
        when {
            // A null or empty schedule removes working hours from the device. Anything else
            // replaces them.
            workingHours == null || workingHours.isEmpty() == true ->
                deviceManager.removeWorkingHours()
            else -> deviceManager.setWorkingHours(workingHours)
        }
    }
}

/*
 * Reads and writes device settings and OS properties through QbicApi, each call naming a Type
 * whose key selects the settings store or the property store. Public methods switch to the IO
 * dispatcher and send writes through setSettingsOrPropValue, which reports success as a Boolean.
 * Most of them wrap that write in callQbicSettingsApi so that a failed write is repeated. Reads go
 * through getSettingsOrPropValue, which turns any failure into an empty string, so callers treat
 * empty as unknown. Update URL methods run a reachability check in setUpdateUrl before writing,
 * and the working-hours methods write several schedule keys one after another.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.QbicApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request.SetValueRequestBody
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.settings.QbicSettingsResponseBody

import info.velnonor.network_core.networking.response.handleResponse

import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import timber.log.Timber

import com.google.gson.JsonObject

/**
 * Keeps no mutable state besides the injected QbicApi, so every result comes from a fresh request.
 */
class Settings(private val qbicApi : QbicApi) {
    companion object {
        private const val HDMI_CEC_PROP_KEY = "persist.sys.hdmi.cec_enable"
        private const val SCREEN_ORIENTATION_SETTINGS_KEY = "screen_orientation"
        private const val BRIGHTNESS_SETTINGS_KEY = "display_brightness"
        private const val TIMEZONE_SETTINGS_KEY = "timezone"
        private const val DISPLAY_STATE_COMMAND_TYPE_PROP_KEY = "persist.sys.display-command"
        private const val SCHEDULE_OFF_TIME_SETTINGS_KEY = "schedule_off_time"
        private const val SCHEDULE_OFF_DAYS_SETTINGS_KEY = "schedule_off_days"
        private const val SCHEDULE_REBOOT_MODE_SETTINGS_KEY = "schedule_reboot_mode"
        private const val SCHEDULE_ON_TIME_SETTINGS_KEY = "schedule_on_time"
        private const val REBOOT_TIME_SETTINGS_KEY = "reboot_time"
        /**
         * Written as the reboot time when working hours are removed, together with the daily
         * reboot mode.
         */
        private const val DAILY_REBOOT_DEFAULT_TIME = "00:00"
        private const val APP_OTA_XML_SETTINGS_KEY = "app_ota_xml_url"
        private const val OTA_XML_SETTINGS_KEY = "ota_xml_url"
        /**
         * A stored app update URL equal to this or the next constant is replaced with
         * QBIC_SERVICES_APP_UPDATE_URL by validateAppUpdateUrl.
         */
        private const val OLD_QBIC_APP_UPDATE_URL_V1 = "https://editor.vendor.example/api/storage/update/app-release.xml"
        private const val OLD_QBIC_APP_UPDATE_URL_V2 = "https://editor.vendor.example/api/storage/update/qbic_update/app-release.xml"
        private const val QBIC_SERVICES_APP_UPDATE_URL = "https://updates.vendor.example/app/app-release.xml"
        /**
         * A stored firmware URL equal to this is cleared by removeInvalidFwUpdateUrl.
         */
        private const val OLD_QBIC_FW_UPDATE_URL = "https://editor.vendor.example/api/storage/update/qbic_update/device-firmware.xml"
        private const val DISPLAY_STATE_SETTINGS_KEY = "display_state"
        /**
         * Values of the schedule reboot mode setting: removeWorkingHours writes the daily mode and
         * scheduleWorkingHours writes the on/off mode.
         */
        private const val REBOOT_MODE_DAILY = "DailyReboot"
        private const val REBOOT_MODE_SCHEDULE_ON_OFF = "ScheduleOnOff"
    }

    /**
     * Calls block up to numberOfTries times, stops at the first true result and returns the last
     * result. A one second delay follows every call, including a successful one, so even a
     * first-try success takes about a second. Ten failures mean a wait of about ten seconds.
     */
    private suspend fun callQbicSettingsApi(
            retryAfterFailure: Boolean = true,
            block: suspend () -> Boolean
    ): Boolean {
        val numberOfTries = 10
        var safeCounter = 0
        var requestResult = false
        // Runs the block until it succeeds, waiting a second after each try
        while (safeCounter < numberOfTries && requestResult.not()) {
            requestResult = block()
            // Breaking before the counter and the delay makes a single-attempt call return at
            // once, with no wait.
            if (retryAfterFailure.not()) break
            safeCounter++
            delay(1000L)
        }
        return requestResult
    }

    /**
     * Returns the value as text, or an empty string when the request fails or the value is null,
     * so callers cannot tell these cases apart from a stored empty value. Any value type is
     * converted with toString, so numbers arrive as their text form.
     */
    suspend fun getSettingsOrPropValue(key: String, type: Type): String {
        return withContext(IO) {
            var propValue = ""
            val response = qbicApi.getSettingsValueOrOsProperty(type.key, key)
            response.handleResponse(
                onSuccess = { response ->
                    response.body.value?.let {
                        propValue = it.toString()
                    }
                }
            )
            propValue
        }
    }

    /**
     * Sends one write without retrying and returns true only when the success callback runs. An
     * API error logs its error details, and every failure ends with a warning naming the key. It
     * does not switch to IO itself, so callers wrap it.
     */
    internal suspend fun setSettingsOrPropValue(
            settingsKey: String,
            value: Any,
            type: Type
    ): Boolean {
        val body = SetValueRequestBody(value)
        var wasSuccessful = false
        val response = qbicApi.setSettingValueOrOsProperty(type.key, settingsKey, body)
        response.handleResponse(
            onSuccess = {
                if (Timber.treeCount > 0)
                    Timber.d("$settingsKey has been set!")
                wasSuccessful = true
            },
            onApiError = {
                        if (Timber.treeCount > 0)
                            Timber.e("Could not set value. Response: ${it.body.errorDetails}")
                    }
        )
        if (wasSuccessful.not()) {
            if (Timber.treeCount > 0)
                Timber.w("Could not set $settingsKey!")
        }
        return wasSuccessful
    }

    /**
     * Returns -1 when the stored text is not an integer, and that includes the empty string from a
     * failed read. For example, a value of "80" gives 80, while a failed request gives "" and so
     * -1.
     */
    suspend fun getBrightness(): Int {
        return withContext(IO) {
            val brightnessString =
                getSettingsOrPropValue(BRIGHTNESS_SETTINGS_KEY, Type.SETTINGS)
            try {
                brightnessString.toInt()
            } catch (e: NumberFormatException) {
                -1
            }
        }
    }

    suspend fun setBrightness(level: Int): Boolean {
        return withContext(IO) {
            callQbicSettingsApi {
                setSettingsOrPropValue(BRIGHTNESS_SETTINGS_KEY, level, Type.SETTINGS)
            }
        }
    }

    /**
     * The block returns the write result, so retries depend on it; the log line runs after every
     * attempt.
     */
    suspend fun rotateDevice(rotationInt: Int): Boolean {
        return withContext(IO) {
            callQbicSettingsApi {
                val result = setSettingsOrPropValue(
                    SCREEN_ORIENTATION_SETTINGS_KEY,
                    rotationInt,
                    Type.SETTINGS
                )
                if (Timber.treeCount > 0)
                    Timber.d("Screen orientation has changed to: $rotationInt!")
                result
            }
        }
    }

    /**
     * Fetches the whole settings body in one request and returns null when the request does not
     * succeed.
     */
    suspend fun getSettings(): QbicSettingsResponseBody? {
        return withContext(IO) {
            var settings: QbicSettingsResponseBody? = null
            val response = qbicApi.getSettings()
            response.handleResponse(
                onSuccess = {
                    response ->
                    response.body.let {
                        settings = it
                    }
                }
            )
            settings
        }
    }

    /**
     * Written as an OS property rather than a setting, with the status string passed through
     * unchanged.
     */
    suspend fun setHdmiCecStatus(status: String): Boolean {
        return withContext(IO) {
            callQbicSettingsApi {
                setSettingsOrPropValue(HDMI_CEC_PROP_KEY, status, Type.PROP)
            }
        }
    }

    suspend fun setTimeZone(timeZone: String): Boolean {
        return withContext(IO) {
            callQbicSettingsApi {
                setSettingsOrPropValue(TIMEZONE_SETTINGS_KEY, timeZone, Type.SETTINGS)
            }
        }
    }

    suspend fun getTimeZone(): String {
        return withContext(IO) {
            getSettingsOrPropValue(TIMEZONE_SETTINGS_KEY, Type.SETTINGS)
        }
    }

    suspend fun setDisplayStateCommandType(type: Int): Boolean {
        return withContext(IO) {
            callQbicSettingsApi {
                setSettingsOrPropValue(DISPLAY_STATE_COMMAND_TYPE_PROP_KEY, type, Type.PROP)
            }
        }
    }

    /**
     * Makes a single attempt with no delay, so a failed display change returns false at once.
     */
    suspend fun changeDisplayState(isScreenOn: Boolean): Boolean {
        return withContext(IO) {
            callQbicSettingsApi(retryAfterFailure = false) {
                setSettingsOrPropValue(DISPLAY_STATE_SETTINGS_KEY, isScreenOn, Type.SETTINGS)
            }
        }
    }

    /**
     * Writes the on/off mode, the on time, the off time and the off days in that order, each with
     * its own retries. All four writes run even when an earlier one fails, because each result is
     * stored before they are combined. The method returns true only if all four succeeded.
     */
    suspend fun scheduleWorkingHours(turnOnTime: String, turnOffTime: String, offDays: JsonObject): Boolean {
        return withContext(IO) {
            val isModeSet = callQbicSettingsApi {
                setSettingsOrPropValue(
                    SCHEDULE_REBOOT_MODE_SETTINGS_KEY,
                    REBOOT_MODE_SCHEDULE_ON_OFF,
                    Type.SETTINGS
                )
            }
            val isTurnOnSet = callQbicSettingsApi {
                setSettingsOrPropValue(
                    SCHEDULE_ON_TIME_SETTINGS_KEY,
                    turnOnTime,
                    Type.SETTINGS
                )
            }
            val isTurnOffSet = callQbicSettingsApi {
                setSettingsOrPropValue(
                    SCHEDULE_OFF_TIME_SETTINGS_KEY,
                    turnOffTime,
                    Type.SETTINGS
                )
            }
            val isOffDaysSet = callQbicSettingsApi {
                setSettingsOrPropValue(
                    SCHEDULE_OFF_DAYS_SETTINGS_KEY,
                    offDays,
                    Type.SETTINGS
                )
            }
            isModeSet && isTurnOnSet && isTurnOffSet && isOffDaysSet
        }
    }

    /**
     * Switches back to a daily reboot at DAILY_REBOOT_DEFAULT_TIME with one attempt per write and
     * no retries. Both writes run whatever the first result is.
     */
    suspend fun removeWorkingHours(): Boolean {
        return withContext(IO) {
            val isModeSet = setSettingsOrPropValue(
                SCHEDULE_REBOOT_MODE_SETTINGS_KEY,
                REBOOT_MODE_DAILY,
                Type.SETTINGS
            )
            val isRebootTimeSet = setSettingsOrPropValue(
                REBOOT_TIME_SETTINGS_KEY,
                DAILY_REBOOT_DEFAULT_TIME,
                Type.SETTINGS
            )
            isModeSet && isRebootTimeSet
        }
    }

    /**
     * Rewrites the stored app update URL only when it equals one of the two old URLs. Any other
     * value, including the empty string from a failed read, is left alone. This method runs on the
     * caller's dispatcher, while the calls it makes switch to IO themselves.
     */
    suspend fun validateAppUpdateUrl() {
        val appUrl =
            getSettingsOrPropValue(APP_OTA_XML_SETTINGS_KEY, Type.SETTINGS)
        if (appUrl == OLD_QBIC_APP_UPDATE_URL_V1 || appUrl == OLD_QBIC_APP_UPDATE_URL_V2) {
            setAppUpdateUrl(QBIC_SERVICES_APP_UPDATE_URL)
        }
    }

    /**
     * Clearing passes an empty string, which setUpdateUrl accepts without a reachability check.
     */
    suspend fun removeInvalidFwUpdateUrl() {
        val fwUrl = getSettingsOrPropValue(OTA_XML_SETTINGS_KEY, Type.SETTINGS)
        if (fwUrl == OLD_QBIC_FW_UPDATE_URL) {
            setFirmwareUpdateUrl("")
        }
    }

    /**
     * Returns false without writing anything when the stored URL is empty or could not be read.
     */
    suspend fun forceRefreshAppUpdateUrl(): Boolean {
        return withContext(IO) {
            val appUrl = getSettingsOrPropValue(APP_OTA_XML_SETTINGS_KEY, Type.SETTINGS)
            if (appUrl.isNotEmpty()) {
                callQbicSettingsApi {
                    // Write a placeholder value first, then the stored url again
                    val success = setSettingsOrPropValue(APP_OTA_XML_SETTINGS_KEY, "-", Type.SETTINGS)
                    // The half second pause only follows a successful placeholder write; if that
                    // write failed, the stored URL is written straight away.
                    if (success) {
                        delay(500L)
                    }
                    // The block's result is the restore write alone, so retries stop once the URL
                    // is written back, even if the placeholder write failed.
                    setSettingsOrPropValue(APP_OTA_XML_SETTINGS_KEY, appUrl, Type.SETTINGS)
                }
            } else {
                false
            }
        }
    }

    /**
     * An empty url counts as valid and clears the key; any other url is written only after
     * checkUrl succeeds. For example, an unreachable url returns false with no write, while a
     * reachable one is written with up to ten attempts.
     */
    internal suspend fun setUpdateUrl(settingsKey: String, url: String): Boolean {
        var isUrlValid = false
        if (url.isEmpty()) {
            if (Timber.treeCount > 0)
                Timber.d("Clearing $settingsKey url!")
            isUrlValid = true
        }
        if (isUrlValid.not()) {
            var isUrlReachable = false
            if (Timber.treeCount > 0)
                Timber.d("Checking if the url ($url) is valid!")
            val response = qbicApi.checkUrl(url)
            response.handleResponse(
                onSuccess = {
                    if (Timber.treeCount > 0)
                        Timber.d("$settingsKey url ($url) is valid!")
                    isUrlReachable = true
                    isUrlValid = true
                }
            )
            if (isUrlReachable.not()) {
                if (Timber.treeCount > 0)
                    Timber.w("$settingsKey url ($url) is not valid!")
            }
        }
        return if (isUrlValid) {
            callQbicSettingsApi {
                setSettingsOrPropValue(settingsKey, url, Type.SETTINGS)
            }
        } else {
            false
        }
    }

    /**
     * The outer retry wraps setUpdateUrl, which retries its own write. One call can therefore
     * repeat the URL check up to ten times, and each round can make up to ten write attempts.
     */
    suspend fun setAppUpdateUrl(url: String): Boolean {
        return withContext(IO) {
            callQbicSettingsApi {
                setUpdateUrl(APP_OTA_XML_SETTINGS_KEY, url)
            }
        }
    }

    /**
     * Uses the same nested retries as setAppUpdateUrl, applied to the firmware update key.
     */
    suspend fun setFirmwareUpdateUrl(url: String): Boolean {
        return withContext(IO) {
            callQbicSettingsApi {
                setUpdateUrl(OTA_XML_SETTINGS_KEY, url)
            }
        }
    }

    /**
     * Reads any OS property by name and returns an empty string on failure.
     */
    suspend fun getOsProperty(property: String): String {
        return withContext(IO) {
            getSettingsOrPropValue(property, Type.PROP)
        }
    }

    /**
     * key is passed to each QbicApi call to pick the settings store or the OS property store.
     */
    enum class Type(val key: String) {
        SETTINGS("settings"),
        PROP("prop")
    }
}

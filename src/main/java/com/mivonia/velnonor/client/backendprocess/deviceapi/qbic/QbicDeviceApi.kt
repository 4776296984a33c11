/*
 * Adapts the shared device contract to Qbic hardware by delegating most operations to
 * QbicController and its settings object, and leaving the rest as no-ops or fixed values. Device
 * info starts from the base collector and is overlaid with Qbic data fetched with retries. Working
 * hours are either scheduled in the app through WorkingHoursHandler or pushed to the device as one
 * daily window. initialize wires the handler's screen callbacks back to isScreenInteractive and
 * display, so it must run before the handler relies on them.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

import android.content.Context

import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.BaseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.response.QbicDeviceInfo
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.DeviceInfo
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics.NetworkData
import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursMode
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.FeatureType
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.SupportedFeatures
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.device.DeviceType

import timber.log.Timber

import java.io.File
import java.util.Date

import kotlinx.coroutines.delay

import com.google.gson.JsonObject

/**
 * Every constructor dependency except qbicController is passed to BaseDeviceApi, so subclass code
 * reaches toolBox, fileFactory and workingHoursHandler through the base class.
 */
@Suppress("TooManyFunctions", "TooGenericExceptionCaught")
class QbicDeviceApi(
    context: Context,
    screenshotProvider: ScreenshotProvider,
    deviceInfoCollector: DeviceInfoCollector,
    velnonorPreferences: VelnonorPreferences,
    toolBox: ToolBox,
    fileFactory: FileFactory,
    workingHoursHandler: WorkingHoursHandler,
    private val qbicController: QbicController
) : BaseDeviceApi(
    context = context,
    toolBox = toolBox,
    fileFactory = fileFactory,
    screenshotProvider = screenshotProvider,
    workingHoursHandler = workingHoursHandler,
    deviceInfoCollector = deviceInfoCollector,
    velnonorPreferences = velnonorPreferences
) {

    companion object {
        /**
         * Caps the attempts in getQbicDeviceInformation; with a one-second pause after each
         * failure, a device that never answers costs about thirty seconds.
         */
        private const val MAX_RETRY = 30
        /**
         * An interface whose reported IP equals this value is left out of the network list.
         */
        private const val EMPTY_IP = "0.0.0.0"
        private const val QBIC_FELX_PROPERTY = "ro.qbic.flex.version"
        /**
         * Scales totalMemory by 2^20 before it is stored as maxMemory; for example, 2048 becomes
         * 2,147,483,648.
         */
        private const val MEMORY_MULTIPLIER = 1_048_576L
    }

    override val type = DeviceType.QBIC

    /**
     * Resolved on first use and then reused, so each log request writes over the same file.
     */
    private val qbicLogFile by lazy { fileFactory.getQbicLogFile() }

    override fun addServices(
        updateControllerHolder: UpdateControllerHolder,
        networkApiProvider: NetworkApiProvider
    ) {
        // no services needed
    }

    override fun canReplaceWebView() = false

    override suspend fun changePowerState(state: Boolean) {
    }

    override suspend fun createCustomPreview(width: Int, height: Int, quality: Int): String? {
        // With no controller screenshot there is no fallback here, unlike createPreview.
        val screenshot = qbicController.createScreenshot() ?: return null

        return convertCustomScreenshot(screenshot, width, height, quality)
    }

    override suspend fun createPreview(isHighRes: Boolean, fallback: Boolean): String? {
        val screenshot = qbicController.createScreenshot()

        // Without a controller screenshot, the base createScreenshot is used, with true as its
        // second argument.
        if (screenshot == null) {
            return createScreenshot(isHighRes, true)
        }

        saveScreenShotBitmapToStorage(isHighRes, screenshot)
        return fileFactory.previewSaveLocation.absolutePath
    }

    override suspend fun display(enabled: Boolean) {
        // The cached state is updated before the controller call, so it already holds the new
        // value if that call throws.
        currentScreenState = enabled
        qbicController.settings.changeDisplayState(enabled)
    }

    override suspend fun getBrightness(): Int {
        return qbicController.settings.getBrightness()
    }

    override suspend fun getDeviceInfo(deviceState: DeviceState): DeviceInfo {
        // The base info is built first; if Qbic info is still missing after all retries, it is
        // returned unchanged.
        val info = super.getDeviceInfo(deviceState)
        val qbicInfo = getQbicDeviceInformation()

        if (qbicInfo == null) {
            Timber.w("Unable to fetch Qbic device info!")
            return info
        }

        // Both resolutions take the same screenResolution value, and a null general section is
        // skipped silently.
        info.general?.apply {
            model = qbicInfo.modelId
            firmwareVersion = qbicInfo.firmwareVersion
            platform = qbicInfo.osType
            nativeResolution = qbicInfo.screenResolution
            webResolution = qbicInfo.screenResolution
        }

        info.metrics?.run {
            // A null totalMemory keeps whatever maxMemory the base collector set.
            qbicInfo.totalMemory?.let { maxMemory = it * MEMORY_MULTIPLIER }
            networkList = getQbicNetworkInfo(qbicInfo)
        }

        info.other?.apply {
            rooted = false
            updatable = false
            locked = true
            // Read as a system property rather than a setting.
            flexVersion = getFlexVersion()
        }

        return info
    }

    private suspend fun getFlexVersion(): String? {
        return qbicController.settings.getSettingsOrPropValue(
            QBIC_FELX_PROPERTY,
            Settings.Type.PROP
        )
    }

    override suspend fun getDeviceLogs(logcat: Boolean, bugReport: Boolean): List<File> {
        val deviceLogs = mutableListOf<File>()

        // The callback copies the controller's stream into qbicLogFile and lists that file, so it
        // is only included if the callback runs.
        qbicController.getDeviceLog {
            toolBox.fileTool.writeFromInputStreamToFile(it, qbicLogFile)
            deviceLogs.add(qbicLogFile)
        }

        val logFileParentOrFilesDir = File(fileFactory.logFileParentOrFilesDir)
        // listFiles returns null when the directory is missing or unreadable, and then no logcat
        // files are added.
        logFileParentOrFilesDir.listFiles()?.forEach { file ->
            if (file.name.startsWith("logcat-") && file.canRead()) {
                deviceLogs.add(file)
            }
        }

        return deviceLogs
    }

    override val supportedFeatures: SupportedFeatures get() {
        // A new SupportedFeatures holding these five types is built on each access.
        return SupportedFeatures.create(
            listOf(
                FeatureType.ADVANCED_CONFIG,
                FeatureType.WORKING_HOURS,
                FeatureType.DEVICE_INFO,
                FeatureType.STATE_INDICATOR,
                FeatureType.SYSTEM_LOG
            )
        )
    }

    override suspend fun getTimeZone(): String {
        return qbicController.settings.getTimeZone()
    }

    override suspend fun getVolume(): Int {
        return qbicController.getVolume()
    }

    override suspend fun initialize() {
        qbicController.settings.validateAppUpdateUrl()
        qbicController.settings.removeInvalidFwUpdateUrl()
        // Registers function references so the handler can query and switch the screen through
        // this class.
        workingHoursHandler.onGetScreenState(::isScreenInteractive)
        workingHoursHandler.onChangeScreenPowerState(::display)
    }

    override suspend fun installApplication(apkFile: File): Boolean {
        // Returns true whenever the controller call completes without throwing.
        qbicController.installApplication(apkFile)
        return true
    }

    override fun isRooted() = false

    override suspend fun removeWorkingHours() {
        qbicController.settings.removeWorkingHours()
    }

    override suspend fun restart() {
        qbicController.rebootDevice()
    }

    override suspend fun rotate(angle: Int) {
        qbicController.settings.rotateDevice(angle)
    }

    override suspend fun setBrightness(brightnessLevel: Int) {
        qbicController.settings.setBrightness(brightnessLevel)
    }

    override suspend fun setDateTime(date: Date) {
        // no implementation
    }

    override suspend fun setTimeZone(timeZone: String) {
        qbicController.settings.setTimeZone(timeZone)
    }

    override suspend fun setVolume(volumeLevel: Int) {
        qbicController.setVolume(volumeLevel)
    }

    override suspend fun setWorkingHours(workingHours: WorkingHours) {
        val days = workingHours.days

        if (days == null) {
            Timber.e("Cannot set Working hours!")
            return
        }

        // SCREEN mode leaves scheduling to the in-app handler; any other mode clears that schedule
        // first, so the two never run together.
        if (workingHours.mode == WorkingHoursMode.SCREEN) {
            workingHoursHandler.scheduleWorkingHours(workingHours)
        } else {
            workingHoursHandler.clearWorkingHours()
            // If no day has a schedule, the method returns after the in-app schedule has already
            // been cleared, and nothing is sent to the device.
            val firstValidDay = workingHours.findFirstScheduledDay() ?: run {
                Timber.e("Cannot find valid work time")
                return
            }

            // The first scheduled day's times are used for the whole week, so the device gets a
            // single window even when days differ.
            val from = firstValidDay.from
            val to = firstValidDay.to

            val groupOfDays = JsonObject()
            // Each flag is true when that day has no entry; for example, with only monday set,
            // monday is false and the other six are true.
            groupOfDays.addProperty("monday", days.monday == null)
            groupOfDays.addProperty("tuesday", days.tuesday == null)
            groupOfDays.addProperty("wednesday", days.wednesday == null)
            groupOfDays.addProperty("thursday", days.thursday == null)
            groupOfDays.addProperty("friday", days.friday == null)
            groupOfDays.addProperty("saturday", days.saturday == null)
            groupOfDays.addProperty("sunday", days.sunday == null)

            qbicController.settings.scheduleWorkingHours(from, to, groupOfDays)
        }
    }

    override suspend fun shutdown() {
        // Uses the same controller call as restart, but passes true.
        qbicController.rebootDevice(true)
    }

    override suspend fun update() {
        qbicController.settings.forceRefreshAppUpdateUrl()
    }

    override fun canLock(): Boolean {
        return false
    }

    private suspend fun getQbicDeviceInformation(): QbicDeviceInfo? {
        var qbicDeviceInfo: QbicDeviceInfo? = null
        var retry = 0
        // The post-increment counts attempts 0 through 29, so there are at most 30 requests, and
        // the loop stops at the first non-null result.
        while (qbicDeviceInfo == null && retry++ < MAX_RETRY) {
            qbicDeviceInfo = qbicController.getDeviceInformation().getRightOrNull()
            if (qbicDeviceInfo == null) {
                // The pause also follows the final failed attempt.
                delay(1000)
            }
        }
        return qbicDeviceInfo
    }

    private fun getQbicNetworkInfo(qbicDeviceInfo: QbicDeviceInfo): List<NetworkData> {
        // Ethernet is listed before Wi-Fi, and the list can hold zero, one or two entries.
        val networkData = mutableListOf<NetworkData>()
        if (qbicDeviceInfo.ethernetIp != EMPTY_IP) {
            val data = NetworkData(
                qbicDeviceInfo.ethernetIp,
                qbicDeviceInfo.ethernetMac?.let { macAddressFormat(it) },
                "eth",
                "ethernet"
            )
            networkData.add(data)
        }
        if (qbicDeviceInfo.wifiIp != EMPTY_IP) {
            val data = NetworkData(
                qbicDeviceInfo.wifiIp,
                qbicDeviceInfo.wifiMac?.let { macAddressFormat(it) },
                "wlan",
                "wifi"
            )
            networkData.add(data)
        }
        return networkData
    }

    /**
     * Replaces each colon with String.empty and uppercases the result.
     */
    private fun macAddressFormat(macAddress: String) = macAddress.replace(":", String.empty)
        .uppercase()
}

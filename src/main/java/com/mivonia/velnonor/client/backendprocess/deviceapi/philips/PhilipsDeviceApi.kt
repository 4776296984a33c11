/*
 * Adapts the shared device API to Philips displays by routing power, volume, screenshots,
 * installs, reboots and working hours through PhilipsController. Previews are requested from the
 * device, given a fixed wait, then checked on disk, with the base class screenshot as a fallback.
 * Volume is converted between the app's scale and the device's scale by a factor of 6.66. Working
 * hours are reduced to one time window plus a set of weekdays. Updating only works after
 * addServices has stored the update controller holder.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.philips

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.BitmapFactory

import com.mivonia.utils.hardware.Storage
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.BaseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateFailureHandler
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.FeatureType
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.SupportedFeatures
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.device.DeviceType

import java.io.File

import kotlin.math.roundToInt

import kotlinx.coroutines.delay

import timber.log.Timber

class PhilipsDeviceApi(
        toolBox: ToolBox,
        screenshotProvider: ScreenshotProvider,
        workingHoursHandler: WorkingHoursHandler,
        deviceInfoCollector: DeviceInfoCollector,
        velnonorPreferences: VelnonorPreferences,
        context: Context,
        fileFactory: FileFactory,
        private val philipsController: PhilipsController
) : BaseDeviceApi(
        context,
        toolBox,
        fileFactory,
        screenshotProvider,
        workingHoursHandler,
        deviceInfoCollector,
        velnonorPreferences
) {

    override val type: DeviceType = DeviceType.PHILIPS
    override val updateFileLocation: File
        get() = File(Storage.getUserDirectoryPath(), "update.apk")

    override val installApplicationFileLocation: File
        get() = File(Storage.getUserDirectoryPath(), "app.apk")

    override val supportedFeatures: SupportedFeatures
        get() = SupportedFeatures
                .create(listOf(
                        FeatureType.ADVANCED_CONFIG,
                        FeatureType.DEVICE_INFO,
                        FeatureType.STATE_INDICATOR,
                        FeatureType.SYSTEM_LOG,
                        FeatureType.SYSTEM_REPORT,
                        FeatureType.UPDATE_RULE,
                        FeatureType.WORKING_HOURS
                ))

    override fun isRooted(): Boolean =
        false

    /**
     * Reads the archive's package info and uses its first declared activity as the launch target.
     * A true result only means the install request was handed to the device, not that installation
     * finished. False is returned when the archive cannot be parsed or declares no activities.
     */
    override suspend fun installApplication(apkFile: File): Boolean {
        var installRequestSuccess = true
        val info: PackageInfo? = context.packageManager
                .getPackageArchiveInfo(apkFile.absolutePath, 1)

        if (info != null && !info.activities.isNullOrEmpty()) {
            val activityName = info.activities!![0].name
            val packageName = info.packageName
            philipsController.installApk(apkFile.absolutePath, packageName, activityName)
            Timber.i("Install application request sent to Philips device API.")
        } else {
            Timber.w("Unable to install application!")
            installRequestSuccess = false
        }

        return installRequestSuccess
    }

    override fun canReplaceWebView() = false

    override fun canLock() = false

    override fun addServices(updateControllerHolder: UpdateControllerHolder, networkApiProvider: NetworkApiProvider) {
        this.updateControllerHolder = updateControllerHolder
    }

    /**
     * Stays null until addServices runs, so update does nothing before then.
     */
    private var updateControllerHolder: UpdateControllerHolder? = null

    /**
     * Forces an update and passes a failure result through foldLeft to UpdateFailureHandler; a
     * null anywhere in the chain skips the call.
     */
    override suspend fun update() {
        updateControllerHolder?.updateController
                ?.forceUpdate()
                ?.foldLeft(UpdateFailureHandler::handleUpdateFailure)
    }

    override suspend fun shutdown() {
    }

    /**
     * Always takes a high-resolution preview, then decodes the saved file and hands the bitmap to
     * convertCustomScreenshot with the requested size and quality; returns null when no preview
     * path is produced.
     */
    override suspend fun createCustomPreview(width: Int, height: Int, quality: Int): String? {
        val path = createPreview(true)
                ?: return null

        val bitmap = BitmapFactory.decodeFile(path)
        return convertCustomScreenshot(bitmap, width, height, quality)
    }

    /**
     * The device writes the screenshot on its own while createScreenshot returns at once, so the
     * fixed 8-second wait gives it time before the file is checked. If no file appears, the base
     * class screenshot is taken with its fallback flag set.
     */
    override suspend fun createPreview(isHighRes: Boolean, fallback: Boolean): String? {
        val file = fileFactory.previewSaveLocation
        philipsController.createScreenshot(file.absolutePath)
        delay(8000L)
        return if (isPreviewSaved(file.absolutePath)) {
            file.absolutePath
        } else {
            createScreenshot(isHighRes, true)
        }
    }

    override suspend fun display(enabled: Boolean) {
        philipsController.changePowerState(enabled)
    }

    override suspend fun changePowerState(state: Boolean) {
        // No-op for this device type.
    }

    /**
     * Device volume is divided by 6.66 and rounded, so a device value of 100 reads as 15 (from
     * 15.015).
     */
    override suspend fun getVolume(): Int {
        val philipsVolume = philipsController.getVolume()
        return (philipsVolume / 6.66).roundToInt()
    }

    override suspend fun removeWorkingHours() {
        philipsController.clearWorkingHours()
    }

    override suspend fun restart() {
        philipsController.reboot()
    }

    /**
     * Inverse of getVolume: level 15 becomes 99.9, which rounds to 100, so a set-then-get round
     * trip returns 15.
     */
    override suspend fun setVolume(volumeLevel: Int) {
        philipsController.setVolume((volumeLevel * 6.66).roundToInt())
    }

    /**
     * Only the first scheduled day's period is sent, and it applies to every selected day; with no
     * scheduled day the method returns without changing the device. Days left null are omitted
     * from the map, and the controller reads missing keys as 0.
     */
    override suspend fun setWorkingHours(workingHours: WorkingHours) {
        val firstPeriod = workingHours.findFirstScheduledDay() ?: return
        val daysMap = mutableMapOf<String, Int>()

        workingHours.days?.run {
            if (monday != null) daysMap[PhilipsController.MONDAY_KEY] = 1
            if (tuesday != null) daysMap[PhilipsController.TUESDAY_KEY] = 1
            if (wednesday != null) daysMap[PhilipsController.WEDNESDAY_KEY] = 1
            if (thursday != null) daysMap[PhilipsController.THURSDAY_KEY] = 1
            if (friday != null) daysMap[PhilipsController.FRIDAY_KEY] = 1
            if (saturday != null) daysMap[PhilipsController.SATURDAY_KEY] = 1
            if (sunday != null) daysMap[PhilipsController.SUNDAY_KEY] = 1
        }

        // Times are expected as hour:minute, so "08:30" gives 8 and 30; a value without a colon
        // throws IndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        val startTime = firstPeriod.from.split(":")
        val endTime = firstPeriod.to.split(":")
        val startHours = Integer.parseInt(startTime[0])
        val startMinutes = Integer.parseInt(startTime[1])
        val endHours = Integer.parseInt(endTime[0])
        val endMinutes = Integer.parseInt(endTime[1])

        philipsController.setWorkingHours(startHours, startMinutes, endHours, endMinutes, daysMap)
    }
}

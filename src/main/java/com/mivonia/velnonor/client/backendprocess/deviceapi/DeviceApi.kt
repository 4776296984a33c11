package com.mivonia.velnonor.client.backendprocess.deviceapi

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.DeviceInfo
import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.SupportedFeatures
import info.velnonor.wb_tools.device.DeviceType
import info.velnonor.wb_tools.shell.CommandExecutionException
import java.io.File
import java.io.FileNotFoundException
import java.util.Date

/**
 * Per-device-type control of the screen, power, time, volume, logs and installs. DeviceApiFactory
 * picks the implementation from the device type.
 */
interface DeviceApi {
    val type: DeviceType
    val supportedFeatures: SupportedFeatures
    val currentScreenState: Boolean
    val updateFileLocation: File
    val installApplicationFileLocation: File

    fun canLock(): Boolean
    fun canReplaceWebView(): Boolean
    fun addServices(updateControllerHolder: UpdateControllerHolder, networkApiProvider: NetworkApiProvider)
    fun isWatchdogEnabled(): Boolean
    fun isRooted(): Boolean

    /**
     * This method is used to set up the actual Api to the particular device.
     */
    suspend fun initialize()

    /**
     * This method is used to take current screenshot of the device.
     *
     * @throws CommandExecutionException If the process encounters an error.
     * @throws FileNotFoundException If the process encounters an error.
     */
    @Throws(CommandExecutionException::class, FileNotFoundException::class)
    suspend fun createPreview(isHighRes: Boolean, fallback: Boolean = false): String?

    /**
     * This method is used to take custom current screenshot of the device.
     * @param width The new width for the screenshot.
     * @param height The new height for the screenshot.
     * @param quality The quality for the screenshot between 0 and 100.
     *
     * @throws CommandExecutionException If the process encounters an error.
     * @throws FileNotFoundException If the process encounters an error.
     */
    @Throws(CommandExecutionException::class, FileNotFoundException::class)
    suspend fun createCustomPreview(width: Int, height: Int, quality: Int): String?

    /**
     * This method is used to turn power of the device always on or off.
     *
     * @param state The state the screen should always be, if this is true the device should be permanently on, if false the power should go off.
     */
    suspend fun changePowerState(state: Boolean)

    /**
     * This method is used to rotate the displayed image.
     *
     * @param angle The rotation angle of the image.
     */
    suspend fun rotate(angle: Int)

    /**
     * This method is used to set working hours for the device.
     *
     * @param workingHours The object with all required parameters set.
     */
    suspend fun setWorkingHours(workingHours: WorkingHours)

    /**
     * This method is used to disable, disarm or stop handling of the [WorkingHours].
     */
    suspend fun removeWorkingHours()

    /**
     * This method is supposed to perform silent install of an application.
     *
     * @param apkFile The [File] object pointing to the apk which should be installed.
     */
    suspend fun installApplication(apkFile: File): Boolean

    /**
     * This method is supposed to perform the Velnonor client update.
     */
    suspend fun update()

    /**
     * This method should shutdown the device. It is expected it will not come back automatically.
     */
    suspend fun shutdown()

    /**
     * This method should restart the device.
     */
    suspend fun restart()

    /**
     * The result may be null, so callers must handle a device that reports no date.
     */
    suspend fun getDateTime(): Date?

    suspend fun setDateTime(date: Date)

    suspend fun setTimeZone(timeZone: String)

    suspend fun getTimeZone(): String

    /**
     * This interface enforces no range on the level; each implementation decides how to treat
     * values.
     */
    suspend fun setVolume(volumeLevel: Int)

    suspend fun getVolume(): Int

    suspend fun getBrightness(): Int

    /**
     * As with volume, no range is enforced here for the brightness level.
     */
    suspend fun setBrightness(brightnessLevel: Int)

    /**
     * This method should collect the device log files.
     *
     * @return A list of files with the logs.
     */
    suspend fun getDeviceLogs(logcat: Boolean, bugReport: Boolean): List<File>

    /**
     * The caller supplies the current DeviceState, which the implementation uses to build the
     * returned DeviceInfo.
     */
    suspend fun getDeviceInfo(deviceState: DeviceState): DeviceInfo

    /**
     * This method should switch a display's state to ON (wake up) or OFF (go to sleep). The other power states shouldn't be reachable via this function.
     *
     * @param enabled If true the state will be set to ON, otherwise the state will be set to OFF.
     */
    suspend fun display(enabled: Boolean)

    /**
     * This method should check if the device is currently interactive, meaning the display is ON and is visible to user (no screensaver, etc.)
     *
     * @return True if the device is interactive, false otherwise.
     */
    suspend fun isInteractive(): Boolean

}

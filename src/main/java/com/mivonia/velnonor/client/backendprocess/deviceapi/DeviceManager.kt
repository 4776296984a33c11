package com.mivonia.velnonor.client.backendprocess.deviceapi

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.DeviceInfo
import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.SupportedFeatures
import info.velnonor.wb_tools.device.DeviceType
import java.io.File

/**
 * Contract for querying and controlling the device; suspend members must be called from a
 * coroutine.
 */
interface DeviceManager {
    val deviceType: DeviceType
    val supportedFeatures: SupportedFeatures
    val currentScreenState: Boolean
    val updateFileLocation: File
    val installApplicationFileLocation: File

    // Hands the optional services over to the device implementation
    fun addServices(updateControllerHolder: UpdateControllerHolder, networkApiProvider: NetworkApiProvider)

    // Try to rotate the device to the given Degree
    fun rotate(angle: Int)

    // Shutdown the current device
    fun shutdown()

    // Restart the device
    fun restart()

    /**
     * Suspends, so implementations may do I/O while building the info for the given state.
     */
    suspend fun getDeviceInfo(deviceState: DeviceState): DeviceInfo

    // returns the IANA Timezone id, e.g. Europe/Berlin
    suspend fun getTimeZone(): String

    // requires a valid IANA Timezone id, e.g. Europe/Berlin
    fun setTimeZone(timeZone: String)

    suspend fun getBrightness(): Int

    fun setBrightness(brightnessLevel: Int)

    suspend fun getVolume(): Int

    fun setVolume(volumeLevel: Int)

    suspend fun isInteractive(): Boolean

    // Does the Application have Kiosk Access?
    fun canLock(): Boolean

    // Does the Application have Webview Replace Access?
    fun canReplaceWebView(): Boolean

    // Destroy the Device
    fun destroy()

    // Triggers the device update
    fun update()

    // remove the current working hours schedule.
    fun removeWorkingHours()

    // set the working hours schedule.
    fun setWorkingHours(workingHours: WorkingHours)

    // @returns returns if the device can prevent unexpected reboots
    fun isWatchdogEnabled(): Boolean

    /**
     * The two flags select which kinds of logs to collect, and the returned list may be empty.
     */
    suspend fun getDeviceLogs(logcat: Boolean, bugReport: Boolean): List<File>

    fun display(enabled: Boolean)

    // returns if the device is rooted or not
    fun isRooted(): Boolean

    /**
     * Retrieves a preview image from the device encoded in a base64 string
     * @param isHighRes whether a high resolution preview is requested
     * @return the base64 encoded image
     */
    suspend fun createPreview(isHighRes: Boolean): String?

    /**
     * Retrieves a preview image from the device encoded in a base64 string.
     * The dimensions of the Preview can be defined by the caller.
     * @param width defines the width of the preview
     * @param height defines the height of the preview
     * @param quality defines the quality of the preview
     * @return the base64 encoded image
     */
    suspend fun createCustomPreview(
        width: Int,
        height: Int,
        quality: Int
    ): String

    /**
     * The result reports whether installing the given file succeeded.
     */
    suspend fun installApplication(apkFile: File): Boolean
}

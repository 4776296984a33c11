/*
 * Adapts the controller to BaseDeviceApi for this device type. File locations, preview, power,
 * restart, update and install are delegated to the controller, while WebView replacement and
 * locking are reported as unavailable. The controller logs and swallows exceptions from its
 * commands, so these overrides return normally, and a failed install reports false.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.prodvx

import android.content.Context
import android.graphics.BitmapFactory
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.BaseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.device.DeviceType
import java.io.File

class ProDvxDeviceApi(
    context: Context,
    toolBox: ToolBox,
    fileFactory: FileFactory,
    screenshotProvider: ScreenshotProvider,
    workingHoursHandler: WorkingHoursHandler,
    deviceInfoCollector: DeviceInfoCollector,
    velnonorPreferences: VelnonorPreferences,
    private val proDvxController: ProDvxController,
) : BaseDeviceApi(
    context = context,
    toolBox = toolBox,
    fileFactory = fileFactory,
    screenshotProvider = screenshotProvider,
    workingHoursHandler = workingHoursHandler,
    deviceInfoCollector = deviceInfoCollector,
    velnonorPreferences = velnonorPreferences,
) {
    /**
     * Both locations are resolved once, at construction, from the controller's download directory.
     */
    override val installApplicationFileLocation: File = proDvxController.getInstallApplicationFileLocation()
    override val updateFileLocation: File = proDvxController.getUpdateFileLocation()

    override val type: DeviceType
        get() = DeviceType.PRODVX

    override fun canReplaceWebView() = false

    override fun canLock(): Boolean = false

    override suspend fun initialize() {
        // The controller sets the autostart properties, hides the system bars and starts watching
        // the token before the base initialization runs.
        proDvxController.initialize()
        super.initialize()
    }

    override suspend fun createPreview(isHighRes: Boolean, fallback: Boolean): String? {
        // When the service yields no stream, the preview falls back to the base screenshot, with
        // true as its second argument.
        val previewData = proDvxController.createPreview() ?: return super.createScreenshot(
            isHighRes,
            true,
        )
        // use closes the stream even when decoding fails. decodeStream returns null for bytes that
        // are not an image, which also falls back.
        val previewBitmap = previewData.use { BitmapFactory.decodeStream(it) } ?: return super.createScreenshot(
            isHighRes,
            true,
        )

        saveScreenShotBitmapToStorage(isHighRes, previewBitmap)
        // The returned path is the fixed previewSaveLocation, not a value from the save call.
        return fileFactory.previewSaveLocation.absolutePath
    }

    override suspend fun changePowerState(state: Boolean) = proDvxController.changePowerState(state)

    override suspend fun restart() = proDvxController.restart()

    override suspend fun update() = proDvxController.update()

    override suspend fun installApplication(apkFile: File): Boolean = proDvxController.installApplication(apkFile)
}

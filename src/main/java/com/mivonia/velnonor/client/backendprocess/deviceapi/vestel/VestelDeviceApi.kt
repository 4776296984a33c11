/*
 * Implements BaseDeviceApi for DeviceType.VESTEL by passing power, display, reboot, time zone,
 * update and screenshot requests to VestelController. addServices must run before update, because
 * update needs the NetworkApiProvider stored there and otherwise only logs an error. initialize
 * registers this object's state queries and state changers with the working-hours handler, so
 * scheduled changes end up as controller commands. Previews are taken by the device into external
 * storage, checked on disk, and replaced by the base class's createScreenshot when the file is
 * missing.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.vestel

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Environment
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.BaseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.FeatureType
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.SupportedFeatures
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.device.DeviceType
import timber.log.Timber
import java.io.File

class VestelDeviceApi(
  toolBox: ToolBox,
  screenshotProvider: ScreenshotProvider,
  deviceInfoCollector: DeviceInfoCollector,
  context: Context,
  fileFactory: FileFactory,
  velnonorPreferences: VelnonorPreferences,
  workingHoursHandler: WorkingHoursHandler,
  private val vestelController: VestelController
) : BaseDeviceApi(
  context,
  toolBox,
  fileFactory,
  screenshotProvider,
  workingHoursHandler,
  deviceInfoCollector,
  velnonorPreferences
) {

  companion object {
    private const val VESTEL_PREVIEW_NAME = "screen-capture-0.png"
  }

  /**
   * Null until addServices stores the provider; update checks it before use.
   */
  private var networkApiProvider: NetworkApiProvider? = null

  override val type: DeviceType = DeviceType.VESTEL

  private val externalStorage: File
    get() = Environment.getExternalStorageDirectory()

  override fun addServices(updateControllerHolder: UpdateControllerHolder, networkApiProvider: NetworkApiProvider) {
    super.addServices(updateControllerHolder, networkApiProvider)
    this.networkApiProvider = networkApiProvider
  }

  override suspend fun changePowerState(state: Boolean) {
    vestelController.changePowerState(state)
  }

  override suspend fun createCustomPreview(
    width: Int,
    height: Int,
    quality: Int
  ): String? {
   // A missing preview yields null here too; otherwise the saved PNG is decoded from its path and
   // scaled by the base class.
   val preview = createPreview(true) ?: return null

    return convertCustomScreenshot(BitmapFactory.decodeFile(preview), width, height, quality)
  }

  override suspend fun createPreview(isHighRes: Boolean, fallback: Boolean): String? {
    // Clears earlier captures so isPreviewSaved cannot pass on a stale file. listFiles returns
    // null when the directory cannot be read, and then nothing is deleted.
    externalStorage
      .listFiles()
      ?.filter { it.name.startsWith("screen-capture-") }
      ?.forEach { it.delete() }

    val previewFile = File(externalStorage, VESTEL_PREVIEW_NAME)

    // The controller gets only the directory. The code expects the device to write
    // VESTEL_PREVIEW_NAME there, and previewFile points at that name.
    vestelController.createScreenshot(externalStorage.absolutePath)

    return if (isPreviewSaved(previewFile.absolutePath)) {
      previewFile.absolutePath
    } else {
      // When the device file is absent, falls back to the base screenshot, passing true as the
      // second argument.
      createScreenshot(isHighRes, true)
    }
  }

  override suspend fun display(enabled: Boolean) {
    // The requested state is recorded before the command is sent, so it is set even if sending
    // fails.
    currentScreenState = enabled
    vestelController.changeDisplayState(enabled)
  }

  override val supportedFeatures: SupportedFeatures get() =
    SupportedFeatures.create(
      listOf(
        FeatureType.ADVANCED_CONFIG,
        FeatureType.WORKING_HOURS,
        FeatureType.DEVICE_INFO,
        FeatureType.STATE_INDICATOR,
        FeatureType.UPDATE_RULE
      )
    )

  override suspend fun initialize() {
    // Screen state comes from the base isScreenInteractive, while power state comes from the
    // controller's standby query.
    workingHoursHandler.onGetScreenState { isScreenInteractive() }
    workingHoursHandler.onGetPowerState(this::isInteractive)
    workingHoursHandler.onChangeDevicePowerState(this::changePowerState)
    workingHoursHandler.onChangeScreenPowerState(this::display)
  }

  override suspend fun isInteractive(): Boolean =
    vestelController.isInteractive()

  override suspend fun restart() {
    vestelController.reboot()
  }

  override suspend fun setTimeZone(timeZone: String) {
    vestelController.setTimeZone(timeZone)
  }

  override fun canReplaceWebView(): Boolean = false

  override fun canLock(): Boolean = false

  /**
   * Shutdown is a no-op on this device.
   */
  override suspend fun shutdown() = Unit

  override suspend fun update() {
    if (networkApiProvider == null) {
      if (Timber.treeCount > 0) {
        Timber.e(null as Throwable?, "Unable to update Vestel device!")
      }

      return
    }

    // The update URL is sent as a URI string; toURI throws URISyntaxException for a URL that is
    // not a valid URI.
    vestelController.update(networkApiProvider!!.updateURL.toURI().toString())
  }

  override fun isRooted(): Boolean = false

}

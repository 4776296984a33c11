/*
 * Adapts the shared device API to one device type by driving screen rotation through a persistent
 * OS property. rotate first runs the base rotation. It then reads the property through a lazily
 * obtained system-properties tool and compares it with an angle-to-value table. When they
 * disagree, it writes the table value and restarts the app's launch activity with its task
 * cleared.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.beelink

import android.content.Context
import android.content.Intent

import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.BaseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.device.DeviceType
import info.velnonor.wb_tools.system.property.SystemPropertiesTool

class BeelinkDeviceApi(
  fileFactory: FileFactory,
  screenshotProvider: ScreenshotProvider,
  workingHoursHandler: WorkingHoursHandler,
  deviceInfoCollector: DeviceInfoCollector,
  toolBox: ToolBox,
  velnonorPreferences: VelnonorPreferences,
  context: Context,
) : BaseDeviceApi(
  context,
  toolBox,
  fileFactory,
  screenshotProvider,
  workingHoursHandler,
  deviceInfoCollector,
  velnonorPreferences,
) {

  override val type: DeviceType = DeviceType.BEELINK_GT_KING

  /**
   * Resolved from toolBox only on first use, so constructing this class does not touch the tool.
   */
  private val systemPropertiesTool: SystemPropertiesTool by lazy {
    toolBox.systemPropertiesTool
  }

  /**
   * An angle missing from this table, such as 45, never counts as already set, and the landscape
   * value is written for it instead.
   */
  private val beelinkRotationValueMap = mapOf(
    0 to ROTATION_LANDSCAPE,
    90 to ROTATION_PORTRAIT,
    180 to ROTATION_REVERSED_LANDSCAPE,
    270 to ROTATION_REVERSED_PORTRAIT,
  )

  /**
   * Writes the property and relaunches the app only when the stored rotation differs from angle.
   */
  override suspend fun rotate(angle: Int) {
    super.rotate(angle)
    val currentBeelinkRotationValue = systemPropertiesTool.getOsProperty(ROTATION_KEY)
    // True only when one entry has key equal to angle and value equal to the stored property; for
    // example, angle 90 with "original" stored gives true. A null property gives false and forces
    // a write.
    val rotationAngleAlreadySet = currentBeelinkRotationValue?.let { propertyValue ->
      beelinkRotationValueMap.any { entry ->
        entry.value == propertyValue && entry.key == angle
      }
    } ?: false
    if (rotationAngleAlreadySet.not()) {
      systemPropertiesTool.setOsProperty(ROTATION_KEY, beelinkRotationValueMap[angle] ?: ROTATION_LANDSCAPE)
      // Restarts only if the package has a launch intent; FLAG_ACTIVITY_CLEAR_TASK clears the
      // existing task so the app starts fresh after the property change.
      context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { intent ->
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
      }
    }
  }

  companion object {
    /**
     * ROTATION_KEY and ROTATION_PORTRAIT are public, while the other rotation values stay private
     * to this class.
     */
    const val ROTATION_KEY = "persist.sys.app.rotation"
    private const val ROTATION_LANDSCAPE = "force_land"
    private const val ROTATION_REVERSED_LANDSCAPE = "middl_port"
    const val ROTATION_PORTRAIT = "original"
    private const val ROTATION_REVERSED_PORTRAIT = "original_port"
  }
}

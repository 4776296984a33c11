/*
 * Adapts the shared device API to Giada hardware: it reports the device as rooted, unable to lock
 * and able to replace the WebView. getDeviceInfo takes the base result and overwrites the native
 * resolution from a shell query when one is available. When the Ethernet MAC address can be read,
 * it derives a device id from it by two rounds of SHA-256 and marks the other section as locked.
 * Shell failures are caught, leaving the base values as they were.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.giada

import android.content.Context

import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.BaseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.DeviceInfo
import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.device.DeviceType

import java.nio.charset.StandardCharsets

import com.google.common.hash.Hashing

class GiadaDeviceApi(
  context: Context,
  fileFactory: FileFactory,
  screenshotProvider: ScreenshotProvider,
  workingHoursHandler: WorkingHoursHandler,
  deviceInfoCollector: DeviceInfoCollector,
  velnonorPreferences: VelnonorPreferences,
  toolBox: ToolBox,
) : BaseDeviceApi(
  context,
  toolBox,
  fileFactory,
  screenshotProvider,
  workingHoursHandler,
  deviceInfoCollector,
  velnonorPreferences,
) {

  override val type = DeviceType.GIADA

  override fun isRooted() = true

  override fun canLock() = false

  override fun canReplaceWebView() = true

  override suspend fun getDeviceInfo(deviceState: DeviceState): DeviceInfo {
    return super.getDeviceInfo(deviceState).apply {
      // Runs only when the base info has a general section; a failed or null resolution query
      // keeps the base resolution.
      general?.let { generalDeviceInfo ->
        runCatching { toolBox.shellCommandExecutor.getGiadaNativeResolution() }.getOrNull()
          ?.let { giadaNativeResolution -> generalDeviceInfo.nativeResolution = giadaNativeResolution }
      }
      val macAddress = runCatching { toolBox.shellCommandExecutor.getEthernetMacAddress() }.getOrNull()
      macAddress?.let {
        // If other is null, the MAC is read but neither the id nor the locked flag is set.
        other?.apply {
          // A carriage return and newline are appended to the MAC before hashing, so the id
          // depends on that exact text.
          giadaDeviceId = getGiadaDeviceId("$macAddress\r\n")
          locked = true
        }
      }
    }
  }

  /**
   * Hashes the input to a hex string, then hashes hex+hex+GIADA_ANDROID_TEXT+hex and returns that
   * second digest as 64 lowercase hex characters.
   */
  private fun getGiadaDeviceId(macAddress: String) =
    Hashing.sha256().hashString(macAddress, StandardCharsets.UTF_8).toString().let { mac ->
      Hashing.sha256().hashString(mac + mac + GIADA_ANDROID_TEXT + mac, StandardCharsets.UTF_8).toString()
    }

  companion object {
    private const val GIADA_ANDROID_TEXT = "giada-android-device"
  }
}

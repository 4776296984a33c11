/*
 * Adapts the shared device API to a display driven through SonyController, forwarding install,
 * update, reboot, brightness, time zone, power and display calls to it. initialize registers
 * callbacks with the working-hours handler, so schedule-driven screen and power queries and
 * changes reach this class only after it has run. Rotation and shutdown do nothing, and
 * addServices registers nothing.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.sony

import android.content.Context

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

internal class SonyDeviceApi(
	context: Context,
	fileFactory: FileFactory,
	screenshotProvider: ScreenshotProvider,
	deviceInfoCollector: DeviceInfoCollector,
	velnonorPreferences: VelnonorPreferences,
	workingHoursHandler: WorkingHoursHandler,
	toolBox: ToolBox,
	private val sonyController: SonyController
) : BaseDeviceApi(context, toolBox, fileFactory, screenshotProvider, workingHoursHandler, deviceInfoCollector, velnonorPreferences) {

	override val type = DeviceType.SONY
	/**
	 * Built anew on each read from the four listed features.
	 */
	override val supportedFeatures: SupportedFeatures
		get() = SupportedFeatures.create(
			listOf(FeatureType.ADVANCED_CONFIG, FeatureType.WORKING_HOURS, FeatureType.DEVICE_INFO, FeatureType.STATE_INDICATOR)
		)

	override fun canLock() = false
	override fun canReplaceWebView() = false

	override fun isRooted() = false

	/**
	 * Only logs a warning, and only when a Timber tree is planted; the angle is ignored.
	 */
	override suspend fun rotate(angle: Int) = run {
		if (Timber.treeCount > 0) {
			Timber.w(null as Throwable?, "Rotation is not available!")
		}
	}

	/**
	 * let discards the controller result, so this returns true whenever installApk returns without
	 * throwing.
	 */
	override suspend fun installApplication(apkFile: File) = sonyController.installApk(apkFile).let { true }

	override suspend fun update() = sonyController.checkUpdate()

	override suspend fun restart() = sonyController.rebootDevice()

	override suspend fun shutdown() = Unit // intentionally does nothing

	override suspend fun isInteractive() = sonyController.isInteractive()

	override suspend fun setBrightness(brightnessLevel: Int) = sonyController.setBrightness(brightnessLevel)

	override suspend fun setTimeZone(timeZone: String) = sonyController.setTimeZone(timeZone)

	override fun addServices(updateControllerHolder: UpdateControllerHolder, networkApiProvider: NetworkApiProvider) { }

	/**
	 * Ignores state and toggles instead, so the outcome depends on the current power state rather
	 * than the requested one.
	 */
	override suspend fun changePowerState(state: Boolean) = sonyController.toggleDisplayState()

	override suspend fun display(enabled: Boolean) {
		// Stores the requested state before the controller call, so it records the request even if
		// that call fails.
		currentScreenState = enabled
		sonyController.changeDisplayState(enabled)
	}

	private val sonyLogFile by lazy { fileFactory.getSonyLogFile() }

	/**
	 * Returns only the controller's log file, and the logcat and bugReport flags are not used. The
	 * file is added only if getLog invokes its callback, and each invocation writes to the same
	 * file and adds it again.
	 */
	override suspend fun getDeviceLogs(logcat: Boolean, bugReport: Boolean) = ArrayList<File>().apply {
		sonyController.getLog {
			toolBox.fileTool.writeFromInputStreamToFile(it, sonyLogFile)
			add(sonyLogFile)
		}
	}

	override suspend fun initialize() {
		workingHoursHandler.onGetScreenState { isScreenInteractive() }
		workingHoursHandler.onGetPowerState { isInteractive() }

		workingHoursHandler.onChangeDevicePowerState { changePowerState(it) }

		workingHoursHandler.onChangeScreenPowerState {
			display(it)
		}
	}
}

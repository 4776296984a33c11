/*
 * Adapts the shared device API to a vendor signage service: install, update and reboot each bind
 * to the service, run one system-control call in its callback and then unbind. Install and update
 * both take APKs from the user storage directory. The class reports no root, lock or
 * WebView-replacement support.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.sharp

import android.content.Context

import com.mivonia.utils.hardware.Storage
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.BaseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.device.DeviceType

import java.io.File

import com.sharp.signage.sdk.SharpServiceConnector
import com.sharp.signage.sdk.SharpSystemControl

internal class SharpDeviceApi(
	toolBox: ToolBox,
	fileFactory: FileFactory,
	screenshotProvider: ScreenshotProvider,
	workingHoursHandler: WorkingHoursHandler,
	deviceInfoCollector: DeviceInfoCollector,
	velnonorPreferences: VelnonorPreferences,
	context: Context
) : BaseDeviceApi(context, toolBox, fileFactory, screenshotProvider, workingHoursHandler, deviceInfoCollector, velnonorPreferences) {

	override val type = DeviceType.SHARP

	/**
	 * Recomputed on every read, since it is a getter rather than a stored value.
	 */
	override val installApplicationFileLocation: File get() = File(Storage.getUserDirectoryPath(), "app.apk")
	override val updateFileLocation: File get() = File(Storage.getUserDirectoryPath(), "update.apk")

	// Binds to the vendor service, runs the block and unbinds again
	private fun connectToServiceAndExecute(block: () -> Unit) {
		// The block and the disconnect both run inside the connect callback, so if block throws,
		// disconnect is skipped.
		SharpServiceConnector.getInstance().connect(context) {
			block()
			SharpServiceConnector.getInstance().disconnect()
		}
	}

	override suspend fun installApplication(apkFile: File): Boolean {
		connectToServiceAndExecute { SharpSystemControl().installPackage(apkFile.absolutePath) }
		// Returns true without checking the install outcome, because connectToServiceAndExecute
		// reports nothing back.
		return true
	}

	override suspend fun update() = connectToServiceAndExecute { SharpSystemControl().installPackage(updateFileLocation.absolutePath) }

	override suspend fun restart() = connectToServiceAndExecute { SharpSystemControl().reboot() }

	override fun isRooted() = false

	override fun canLock() = false

	override fun canReplaceWebView() = false
}

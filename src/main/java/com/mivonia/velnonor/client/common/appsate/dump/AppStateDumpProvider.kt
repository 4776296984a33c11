/*
 * Builds a JSON snapshot of the app's configuration. createDump reads the preference groups
 * synchronously into a BaseAppState and asks the Qbic controller for its settings, copied into a
 * QbicAppState. It then wraps both in a PreferenceDump and serialises that with the injected Gson.
 * Each half is gathered on its own, so a failure in one leaves that half null while the other is
 * still reported. dumpToFile writes the same string to a file. No state is kept between calls, so
 * every dump reads current values.
 */
package com.mivonia.velnonor.client.common.appsate.dump

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.dumpstate.BaseAppState
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.dumpstate.QbicAppState
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

@ServiceScope
class AppStateDumpProvider(
	private val gson: Gson,
	private val toolBox: ToolBox,
	private val velnonorPreferences: VelnonorPreferences,
	private val qbicController: QbicController
) {

	/**
	 * Copies four preference groups, UI, content, device settings and device properties, field by
	 * field into a new BaseAppState on each call.
	 */
	private fun dumpBaseAppState(): BaseAppState {
		return BaseAppState().apply {
			with(velnonorPreferences.uiSettings) {
				showDeviceInfo = getShowDeviceInformationEnabled(false)
				showDeviceName = getShowDeviceNameEnabled(false)
				showIcons = getShowIconsEnabled(false)
				showConsole = getShowConsoleEnabled(false)
				autoRotateEnabled = getAutoRotateEnabled(false)
			}

			with(velnonorPreferences.contentProperties) {
				// The explicit this@apply makes the assignment target BaseAppState, not any
				// same-named member of the preference object brought in by with.
				this@apply.contentUrl = getContentUrl(String.empty)
				this@apply.dataRowId = getDataRowId(String.empty)
				this@apply.dataSourceId = getDataSourceId(String.empty)
				this@apply.weatherLocation = getWeatherLocation(String.empty)
			}

			with(velnonorPreferences.deviceSettings) {
				autoUpdateEnabled = isAutoUpdateEnabled(false)
				cachingEnabled = isCachingEnabled(false)
				showDebugLogEnabled = isShowDebugEnabled(false)
				keepWifiOnEnabled = isKeepWifiOnEnabled(false)
				irHandleByDeviceEnabled = isIrHandleByDeviceEnabled(false)

				workingHoursSwitchOnTime = getWorkingHoursSwitchOnTime(String.empty)
				workingHoursSwitchOffTime = getWorkingHoursSwitchOffTime(String.empty)
				workingHoursStayOffDays = getWorkingHoursStayOffDays(String.empty)
				brightness = getBrightness(-1)
				rotationAngle = getRotationAngle(-1)
				rotateType = getRotationType(String.empty)
				sensorConfig = getSensorsConfig(String.empty)
				timezone = getTimezone(String.empty)
				volume = getVolume(-1)
				trustAllPagesEnabled = isTrustAllPagesEnabled(false)
				workingHours = getWorkingHours(String.empty)
			}

			with(velnonorPreferences.deviceProperties) {
				applicationStartTime = getApplicationStartTime(-1)
				this@apply.activationCode = getActivationCode(String.empty)
				this@apply.backendUrl = getBackendUrl(String.empty)
				this@apply.deviceId = getDeviceId(String.empty)
				this@apply.deviceName = getDeviceName(String.empty)
				this@apply.deviceType = getDeviceType(String.empty)
				this@apply.runningMode = getRunningMode(String.empty)
				downloadedUpdateVersion = getUpdateDownloadedVersion(String.empty)
				this@apply.versionLimit = getVersionLimit(String.empty)
				this@apply.licenseType = getLicenseType(String.empty)
				memoryWatchdogEnabled = getMemoryWatchdogEnabled(false)
				memoryLimit = getMemoryLimit(0.0)
			}
		}
	}

	/**
	 * Suspends on the controller; returns null when getSettings yields null, otherwise copies the
	 * returned results.
	 */
	private suspend fun dumpQbicAppState(): QbicAppState? {
		return qbicController
			.settings
			.getSettings()
			?.let {
				QbicAppState().apply {
					adbEnabled = it.results.adbEnabled
					adbOverTcp = it.results.adbOverTcp
					appOtaXmlUrl = it.results.appOtaXmlUrl
					autoTimeEnabled = it.results.autoTimeEnabled
					dateTime = it.results.dateTime
					displayBrightness = it.results.displayBrightness
					logLocation = it.results.logLocation
					ntpServer = it.results.ntpServer
					rebootTime = it.results.rebootTime
					scheduleLedOff = it.results.scheduleLedOff
					// The list is turned into a JSON string here with the same Gson, so in the
					// final dump it appears as a string value rather than a nested array.
					scheduleOffDays = gson.toJson(it.results.scheduleOffDays)
					scheduleOffTime = it.results.scheduleOffTime
					scheduleOnTime = it.results.scheduleOnTime
					scheduleRebootMode = it.results.scheduleRebootMode
					screenOrientation = it.results.screenOrientation
					timeFormat = it.results.timeFormat
					timezone = it.results.timezone
				}
			}
	}

	suspend fun createDump(): String {
		// Any Throwable from reading preferences becomes a null base section, so the dump is still
		// produced.
		val baseAppState = try {
			dumpBaseAppState()
		} catch (t: Throwable) {
			null
		}

		val qbicAppState = try {
			dumpQbicAppState()
		} catch (e: CancellationException) {
			throw e
		} catch (t: Throwable) {
			null
		}

		// How a null section appears depends on the injected Gson's settings; by default Gson
		// leaves out null fields.
		return gson.toJson(
			PreferenceDump(
				baseAppState,
				qbicAppState
			)
		)
	}

	/**
	 * Not wrapped in a try, so anything the file write throws reaches the caller.
	 */
	suspend fun dumpToFile(dumpFile: File) {
		val json = createDump()

		toolBox.fileTool.writeJsonStringToFile(
			json,
			dumpFile
		)
	}
}

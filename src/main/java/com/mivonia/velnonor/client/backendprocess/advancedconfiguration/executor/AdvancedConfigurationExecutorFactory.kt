/*
 * Builds the configuration executors, each wired with only the dependencies it needs from the
 * shared set held here. Every property is a custom getter, so each read constructs a new executor
 * and no instance is cached or shared between reads. The executors that write settings receive the
 * same `VelnonorPreferences`. Some also receive `DeviceManager`, `Context`, `Gson`, `ToolBox` or
 * `LicenseHandler`. The Qbic executors receive only `QbicController`. A caller picks the property
 * that matches a configuration and calls `execute` on the new instance.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import android.content.Context

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.qbic.QbicApplicationUpdateConfigurationExecutor
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.qbic.QbicDisplayStateChangeConfigurationExecutor
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.qbic.QbicFirmwareUpdateConfigurationExecutor
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.qbic.QbicHdmiCecConfigurationExecutor
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.common.license.LicenseHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.wb_tools.ToolBox

/**
 * The constructor parameters are the full set of collaborators any executor here can receive. The
 * factory keeps them but does no work with them itself.
 */
@ServiceScope
class AdvancedConfigurationExecutorFactory(
    private val context: Context,
    private val gson: Gson,
    private val toolBox: ToolBox,
    private val deviceManager: DeviceManager,
    private val qbicController: QbicController,
    private val preferences: VelnonorPreferences,
    private val licenseHandler: LicenseHandler,
) {
    /**
     * `get() =` runs the constructor on every access, so keeping an executor between calls means
     * holding the reference that was returned.
     */
    val trustAllPagesConfigurationExecutor get() = TrustAllPagesConfigurationExecutor(preferences)
    val screenControlConfigurationExecutor get() = ScreenControlConfigurationExecutor(gson, preferences)
    val memoryWatchdogConfigurationExecutor get() = MemoryWatchdogConfigurationExecutor(preferences)
    val webViewBasicAuthenticationConfigurationExecutor get() = WebViewBasicAuthenticationConfigurationExecutor(gson, preferences)
    val statisticsConfigurationExecutor get() = StatisticsConfigurationExecutor(preferences)
    val deviceIrHandlingConfigurationExecutor get() = DeviceIrHandlingConfigurationExecutor(preferences)
    val watchDogConfigurationExecutor get() = WatchdogConfigurationExecutor(preferences, deviceManager)
    val networkStreamDelayConfigurationExecutor get() = NetworkStreamDelayConfigurationExecutor(preferences)
    val deviceApiConfigurationExecutor get() = DeviceApiConfigurationExecutor(preferences, deviceManager)
    val devicePreviewConfigurationExecutor get() = DevicePreviewConfigurationExecutor(preferences)
    val qbicFirmwareUpdateConfigurationExecutor get() = QbicFirmwareUpdateConfigurationExecutor(qbicController)
    val debugModeConfigurationExecutor get() = DebugModeConfigurationExecutor(preferences)
    val proDvxTokenConfigurationExecutor get() = ProDvxTokenConfigurationExecutor(preferences)
    /**
     * This executor takes the most collaborators, and it is the only one here that is given
     * `toolBox` and `licenseHandler`.
     */
    val screenConfigurationExecutor get() = ScreenConfigurationExecutor(gson, toolBox, context, preferences, deviceManager, licenseHandler)
    val wifiAlwaysOnConfigurationExecutor get() = WifiAlwaysOnConfigurationExecutor(context, preferences)
    val qbicHdmiCecConfigurationExecutor get() = QbicHdmiCecConfigurationExecutor(qbicController)
    val qbicDisplayStateChangeConfigurationExecutor get() = QbicDisplayStateChangeConfigurationExecutor(qbicController)
    val qbicApplicationUpdateConfigurationExecutor get() = QbicApplicationUpdateConfigurationExecutor(qbicController)
}

/*
 * Stores and applies a batch of advanced device configurations that arrive as JSON objects. set
 * first saves the whole batch to the device-settings preferences as JSON, then walks the objects
 * in order. Each object becomes a typed Configuration by reading its "type" string, choosing a
 * model class and deserializing with Gson, and the result goes to AdvancedConfigurationFactory for
 * execution. loadFromPreferences rebuilds a one-object batch from the stored screen-configuration
 * string and sends it through set, so stored and fresh input share one path. Unparseable entries
 * are skipped, while errors from saving or executing are logged and not rethrown.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.ConfigurationBase
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.DebugModeConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.DeviceApiConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.DeviceIrHandlingConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.DevicePreviewConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.MemoryWatchdogConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.NetworkStreamDelayConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.ProDvxTokenConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.StatisticsConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.TrustAllPagesConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.WatchdogConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.WebViewBasicAuthenticationConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.WifiAlwaysOnConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.qbic.QbicApplicationUpdateConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.qbic.QbicDisplayStateChangeConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.qbic.QbicFirmwareUpdateConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.qbic.QbicHdmiCecConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screenconfiguration.ScreenConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screencontrol.ScreenControlConfiguration
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.features.state.StateChangeEventPublisher
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.extensions.empty
import timber.log.Timber
import com.google.gson.JsonObject

@ServiceScope
class AdvancedConfigurationHandler(
    private val gson: Gson,
    private val advancedConfigurationFactory: AdvancedConfigurationFactory,
    private val velnonorPreferences: VelnonorPreferences,
    private val stateChangeEventPublisher: StateChangeEventPublisher
):
    IAdvancedConfigurationHandler {

    /**
     * Returns null silently when the object has no "type" member or the member cannot be read as a
     * string. Any exception from Gson during the typed parse is logged with the type string and
     * also becomes null, so callers only need a null check.
     */
    private fun JsonObject.toConfiguration(): Configuration? {
        val type = try {
            get("type").asString
        } catch (e: Throwable) {
            return null
        }

        return try {
            gson.fromJson(this, type.toConfigurationClass())
        } catch (e: Throwable) {
            if (Timber.treeCount > 0)
                Timber.e(e, "Cannot parse configuration type $type")
            null
        }
    }

    /**
     * Matches the JSON type string against enum constant names, case-sensitively, since
     * ConfigurationType does not override toString. For example, "WATCHDOG" selects
     * WatchdogConfiguration, while "watchdog" or any unlisted string gives null.
     */
    private fun String.toConfigurationClass() : Class<out Configuration>? = when (this) {
        ConfigurationType.DEBUG_MODE.toString() -> DebugModeConfiguration::class.java
        ConfigurationType.DEVICE_API.toString() -> DeviceApiConfiguration::class.java
        ConfigurationType.DEVICE_IR_HANDLING.toString() -> DeviceIrHandlingConfiguration::class.java
        ConfigurationType.MEMORY_WATCHDOG.toString() -> MemoryWatchdogConfiguration::class.java
        ConfigurationType.NETWORK_STREAM_DELAY.toString() -> NetworkStreamDelayConfiguration::class.java
        ConfigurationType.TRUST_ALL_PAGES.toString() -> TrustAllPagesConfiguration::class.java
        ConfigurationType.WEBVIEW_BASIC_AUTHENTICATION.toString() -> WebViewBasicAuthenticationConfiguration::class.java
        ConfigurationType.WIFI_ALWAYS_ON.toString() -> WifiAlwaysOnConfiguration::class.java
        ConfigurationType.SCREEN_CONTROL.toString() -> ScreenControlConfiguration::class.java
        ConfigurationType.SCREEN_CONFIGURATION.toString() -> ScreenConfiguration::class.java
        ConfigurationType.DEVICE_PREVIEW.toString() -> DevicePreviewConfiguration::class.java
        ConfigurationType.STATISTICS_SETTINGS.toString() -> StatisticsConfiguration::class.java
        ConfigurationType.PRODVX_TOKEN.toString() -> ProDvxTokenConfiguration::class.java
        ConfigurationType.WATCHDOG.toString() -> WatchdogConfiguration::class.java
        ConfigurationType.QBIC_APPLICATION_UPDATE_URL.toString() -> QbicApplicationUpdateConfiguration::class.java
        ConfigurationType.QBIC_FIRMWARE_UPDATE_URL.toString() -> QbicFirmwareUpdateConfiguration::class.java
        ConfigurationType.QBIC_HDMI_CEC.toString() -> QbicHdmiCecConfiguration::class.java
        ConfigurationType.QBIC_DISPLAY_STATE_COMMAND.toString() -> QbicDisplayStateChangeConfiguration::class.java
        else -> null
    }

    /**
     * Reads the stored screen-configuration string, with an empty default. An empty string leaves
     * the list empty, so the set call below returns at once. A non-empty string must parse as a
     * single JSON object, and a Gson error here is not caught and propagates to the caller.
     */
    override suspend fun loadFromPreferences() {
        val advcancedConfigurationList = mutableListOf<JsonObject>()
        velnonorPreferences.deviceSettings.getScreenConfiguration(String.empty).run {
            if (this.isNotEmpty()) {
                val configurationGroup = gson.fromJson(this, JsonObject::class.java)
                advcancedConfigurationList.add(configurationGroup)
            }
        }
        set(ConfigurationBase(advcancedConfigurationList))
    }

    override suspend fun set(configurationBase: ConfigurationBase) {
        // An empty batch neither overwrites the saved configuration nor executes anything.
        if (configurationBase.configuration.isEmpty())
            return

        try {
            // Saving happens before any execution, and a failed save is only logged, so the batch
            // is still applied.
            velnonorPreferences.deviceSettings.setAdvancedConfiguration(gson.toJson(configurationBase))
        } catch (e: Throwable) {
            if (Timber.treeCount > 0)
                Timber.e(e,"Cannot save advanced configuration")
        }

        try {
            // Entries run in list order. The try wraps the whole loop, so an exception from one
            // executor stops the rest: with [A, B, C], if A's executor throws, B and C are never
            // executed and the error is logged once.
            configurationBase.configuration.forEach {
                // return@forEach skips only this entry: for [A, B without a type, C], A and C are
                // executed and B is dropped without a log line.
                val config = it.toConfiguration() ?: return@forEach

                advancedConfigurationFactory.execute(config)
            }
        } catch (e: Throwable) {
            if (Timber.treeCount > 0)
                Timber.e(e, "Invalid device configuration")
        }
    }
}

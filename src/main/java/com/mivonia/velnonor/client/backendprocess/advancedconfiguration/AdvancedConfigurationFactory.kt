/*
 * Routes each parsed Configuration object to the executor registered for its exact runtime class.
 * The constructor is private, so the companion's create method is the only way to build an
 * instance. It takes eighteen executors from an AdvancedConfigurationExecutorFactory and pairs
 * each with one configuration class, which fixes the routing table for the instance's life.
 * Callers then pass configurations one at a time to execute. That method looks up the class and
 * either delegates to the matching executor or logs the configuration as unsupported and returns
 * normally.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.AdvancedConfigurationExecutorFactory
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.ConfigurationExecutor
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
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
import timber.log.Timber

/**
 * Nothing in this class changes the map after construction. Keys are concrete classes, so lookup
 * does not walk class hierarchies, and a subclass of a mapped type counts as unsupported.
 */
class AdvancedConfigurationFactory private constructor(
    private val advancedConfigurationMap: Map<Class<out Configuration>, ConfigurationExecutor>
) {
    suspend fun execute(configuration: Configuration) {
        // Lookup uses the exact runtime class: a DebugModeConfiguration instance finds the
        // debug-mode executor, while any class not among the keys set in create gives null.
        val executor = advancedConfigurationMap[configuration::class.java]
        if (executor == null) {
            // An unknown class is not an error for the caller: it is logged and dropped, and
            // execute returns without calling any executor. The tree-count check skips building
            // the message when no Timber tree is planted.
            if (Timber.treeCount > 0)
                Timber.e("Unsupported device configuration (${configuration::class.java})")
        } else
            executor.execute(configuration)
    }

    companion object {
        /**
         * Each configuration class is paired with one executor property, read once when create
         * runs. A new configuration type needs its pair here as well as its branch in the
         * handler's type-to-class mapping and its ConfigurationType constant. A type missing only
         * from this map still parses, but then reaches the unsupported branch of execute.
         */
        fun create(advancedConfigurationExecutorFactory: AdvancedConfigurationExecutorFactory) =
            AdvancedConfigurationFactory(
                mapOf(
                    DebugModeConfiguration::class.java to advancedConfigurationExecutorFactory.debugModeConfigurationExecutor,
                    NetworkStreamDelayConfiguration::class.java to advancedConfigurationExecutorFactory.networkStreamDelayConfigurationExecutor,
                    WebViewBasicAuthenticationConfiguration::class.java to advancedConfigurationExecutorFactory.webViewBasicAuthenticationConfigurationExecutor,
                    WifiAlwaysOnConfiguration::class.java to advancedConfigurationExecutorFactory.wifiAlwaysOnConfigurationExecutor,
                    TrustAllPagesConfiguration::class.java to advancedConfigurationExecutorFactory.trustAllPagesConfigurationExecutor,
                    MemoryWatchdogConfiguration::class.java to advancedConfigurationExecutorFactory.memoryWatchdogConfigurationExecutor,
                    DeviceIrHandlingConfiguration::class.java to advancedConfigurationExecutorFactory.deviceIrHandlingConfigurationExecutor,
                    DeviceApiConfiguration::class.java to advancedConfigurationExecutorFactory.deviceApiConfigurationExecutor,
                    ScreenControlConfiguration::class.java to advancedConfigurationExecutorFactory.screenControlConfigurationExecutor,
                    ScreenConfiguration::class.java to advancedConfigurationExecutorFactory.screenConfigurationExecutor,
                    DevicePreviewConfiguration::class.java to advancedConfigurationExecutorFactory.devicePreviewConfigurationExecutor,
                    StatisticsConfiguration::class.java to advancedConfigurationExecutorFactory.statisticsConfigurationExecutor,
                    ProDvxTokenConfiguration::class.java to advancedConfigurationExecutorFactory.proDvxTokenConfigurationExecutor,
                    WatchdogConfiguration::class.java to advancedConfigurationExecutorFactory.watchDogConfigurationExecutor,
                    QbicApplicationUpdateConfiguration::class.java to advancedConfigurationExecutorFactory.qbicApplicationUpdateConfigurationExecutor,
                    QbicFirmwareUpdateConfiguration::class.java to advancedConfigurationExecutorFactory.qbicFirmwareUpdateConfigurationExecutor,
                    QbicHdmiCecConfiguration::class.java to advancedConfigurationExecutorFactory.qbicHdmiCecConfigurationExecutor,
                    QbicDisplayStateChangeConfiguration::class.java to advancedConfigurationExecutorFactory.qbicDisplayStateChangeConfigurationExecutor
                )
            )
    }
}

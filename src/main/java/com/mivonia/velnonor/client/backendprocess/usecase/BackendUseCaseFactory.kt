/*
 * Builds backend use cases on demand from dependencies that are injected once through the
 * constructor, and the class itself is annotated with ServiceScope. Each public property has a
 * custom getter, so every read constructs a new use-case instance, and two reads never return the
 * same object. Most getters only wrap raw dependencies. installDeviceUseCase is different: it
 * composes other factory outputs, reading rotateCacheUseCase and building a
 * CacheRegisterResourcesUseCase that wraps a fresh processCacheResourcesFromJsonUseCase. The
 * factory keeps no state beyond its constructor parameters.
 */
package com.mivonia.velnonor.client.backendprocess.usecase

import android.content.Context

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.common.networking.UserAgentProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.cache.Cache
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourcesParser
import com.mivonia.velnonor.client.backendprocess.features.log.LogComponent
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.SensorConfigProvider
import com.mivonia.velnonor.client.backendprocess.tasks.TaskFactory
import com.mivonia.velnonor.client.backendprocess.usecase.cache.CancelCacheJobUseCase
import com.mivonia.velnonor.client.backendprocess.usecase.cache.CheckCacheStorageLocationUseCase
import com.mivonia.velnonor.client.backendprocess.usecase.cache.ClearCacheUseCase
import com.mivonia.velnonor.client.backendprocess.usecase.cache.DestroyCacheUseCase
import com.mivonia.velnonor.client.backendprocess.usecase.cache.FetchVideoResourceUseCase
import com.mivonia.velnonor.client.backendprocess.usecase.cache.FetchWebResourceUseCase
import com.mivonia.velnonor.client.backendprocess.usecase.cache.ProcessCacheResourcesFromJsonUseCase
import com.mivonia.velnonor.client.backendprocess.usecase.cache.ProcessCacheResourcesFromUriListUseCase
import com.mivonia.velnonor.client.backendprocess.usecase.cache.ProcessDisplayerResourcesUseCase
import com.mivonia.velnonor.client.backendprocess.usecase.cache.RotateCacheUseCase
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketConnection
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.sync.TimeSyncController
import info.velnonor.wb_tools.ToolBox

/**
 * The suppression is there because each getter below counts as a function, which pushes the class
 * over the function-count lint threshold.
 */
@Suppress("TooManyFunctions")
@ServiceScope
class BackendUseCaseFactory(
    private val gson: Gson,
    private val cache: Cache,
    private val context: Context,
    private val toolBox: ToolBox,
    private val fileFactory: FileFactory,
    private val taskFactory: TaskFactory,
    private val logComponent: LogComponent,
    private val deviceManager: DeviceManager,
    private val userAgentProvider: UserAgentProvider,
    private val networkApiProvider: NetworkApiProvider,
    private val timeSyncController: TimeSyncController,
    private val webSocketConnection: WebSocketConnection,
    private val velnonorPreferences: VelnonorPreferences,
    private val cacheResourcesParser: CacheResourcesParser,
    private val sensorConfigProvider: SensorConfigProvider,
    private val cacheResourceFileHandler: CacheResourceFileHandler
) {
    // Cache
    val cancelCacheJobUseCase: CancelCacheJobUseCase get() = CancelCacheJobUseCase(cache)
    /**
     * Because the getter runs on every access, a caller that needs to keep one instance must hold
     * the returned reference rather than reading the property again.
     */
    val clearCacheUseCase: ClearCacheUseCase get() {
        return ClearCacheUseCase(cache, cacheResourceFileHandler, cacheResourcesParser)
    }
    val destroyCacheUseCase: DestroyCacheUseCase get() = DestroyCacheUseCase(cache)
    val rotateCacheUseCase: RotateCacheUseCase get() = RotateCacheUseCase(cache)
    val fetchVideoResourceUseCase: FetchVideoResourceUseCase get() = FetchVideoResourceUseCase(cache, toolBox)
    val fetchWebResourceUseCase: FetchWebResourceUseCase get() = FetchWebResourceUseCase(cache)
    val processDisplayerResourcesUseCase: ProcessDisplayerResourcesUseCase get() {
        return ProcessDisplayerResourcesUseCase(gson, cache, cacheResourcesParser)
    }
    val processCacheResourcesFromUriListUseCase: ProcessCacheResourcesFromUriListUseCase get() {
        return ProcessCacheResourcesFromUriListUseCase(cache, toolBox)
    }
    val processCacheResourcesFromJsonUseCase: ProcessCacheResourcesFromJsonUseCase get() {
        return ProcessCacheResourcesFromJsonUseCase(cache, cacheResourcesParser, cacheResourceFileHandler)
    }
    val checkCacheStorageLocationUseCase: CheckCacheStorageLocationUseCase get() {
        // This is the only cache use case that needs preferences and the file factory, alongside
        // the shared cache and toolBox.
        return CheckCacheStorageLocationUseCase(velnonorPreferences, cache, toolBox, fileFactory)
    }
    // DeviceApi
    val setWorkingHoursLegacyUseCase: SetWorkingHoursLegacyUseCase get() {
        // Both working-hours use cases and the device-state use case share the single injected
        // deviceManager.
        return SetWorkingHoursLegacyUseCase(deviceManager)
    }
    val clearWorkingHoursUseCase: ClearWorkingHoursUseCase get() = ClearWorkingHoursUseCase(deviceManager)
    val fetchDeviceStateUseCase: FetchDeviceStateUseCase get() {
        // Named arguments bind each dependency by name, so reordering this call cannot swap
        // parameters of the same type.
        return FetchDeviceStateUseCase(
            context = context,
            preferences = velnonorPreferences,
            gson = gson,
            deviceManager = deviceManager
        )
    }
    // Log
    val saveLogToExternalDeviceUseCase: SaveLogToExternalDeviceUseCase get() {
        return SaveLogToExternalDeviceUseCase(logComponent, toolBox)
    }
    val getLogPathUseCase: GetLogPathUseCase get() = GetLogPathUseCase(logComponent)
    // Sensors
    val sendMqttMessageUseCase: SendMqttMessageUseCase get() {
        // The MQTT and UDP senders take the same gson and sensorConfigProvider, so a change to
        // sensor configuration reaches both.
        return SendMqttMessageUseCase(gson, sensorConfigProvider)
    }
    val sendUdpMessageUseCase: SendUdpMessageUseCase get() = SendUdpMessageUseCase(gson, sensorConfigProvider)
    val installDeviceUseCase: InstallDeviceUseCase get() {
        // The arguments are positional, so their order must follow InstallDeviceUseCase's
        // constructor. Reading rotateCacheUseCase here creates a new instance, and the last
        // argument builds the whole cache-registration chain each time this property is read.
        return InstallDeviceUseCase(
            toolBox,
            taskFactory,
            userAgentProvider,
            networkApiProvider,
            timeSyncController,
            rotateCacheUseCase,
            webSocketConnection,
            velnonorPreferences,
            getCacheRegisterResourcesUseCase()
        )
    }
    /**
     * This use case is private and is created only for InstallDeviceUseCase. Each call also reads
     * processCacheResourcesFromJsonUseCase, so every registration use case gets its own
     * JSON-processing instance.
     */
    private fun getCacheRegisterResourcesUseCase(): CacheRegisterResourcesUseCase {
        return CacheRegisterResourcesUseCase(
            processCacheResourcesFromJsonUseCase = processCacheResourcesFromJsonUseCase,
            toolBox = toolBox
        )
    }
}

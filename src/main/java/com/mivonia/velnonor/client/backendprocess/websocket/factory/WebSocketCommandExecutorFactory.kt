/*
 * Builds the command executor objects of the websocket executors package, handing each one a fixed
 * subset of the collaborators given to the single constructor. Every getter calls an executor
 * constructor directly, so each call yields a new instance, and the factory keeps no state beyond
 * those collaborators; getters may be called in any order and any number of times. Executors from
 * separate calls still receive the same collaborator objects, so whatever state those objects
 * hold, such as the preferences or the service communicator, is shared by all of them. The
 * constructor calls use named arguments, which ties each getter to the executor's parameter names
 * rather than to their order.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.factory

import android.content.Context

import com.google.gson.Gson
import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.IAdvancedConfigurationHandler
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler
import com.mivonia.velnonor.client.backendprocess.features.lock.LockManagerHolder
import com.mivonia.velnonor.client.backendprocess.features.lock.WebViewReplaceManagerHolder
import com.mivonia.velnonor.client.backendprocess.features.schedule.TimeParser
import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager
import com.mivonia.velnonor.client.backendprocess.features.update.version.VersionManager
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.tasks.TaskFactory
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory
import com.mivonia.velnonor.client.backendprocess.websocket.executors.api.GetBrightnessExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.api.GetVolumeExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.api.InstallByRuleExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.api.MoveToServerExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.api.UpdateExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.api.UploadLogExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.content.CacheExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.content.ClearCacheExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.content.LoadPageExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.content.SetDeviceDataRowExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.content.SetDeviceDataSourceExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.content.SetWeatherLocationExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.content.TagsChangedExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.ChangeWebViewExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.DeviceAssignedExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.DeviceLicenseChangedExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.DisplayExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.InstallApplicationExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.LockExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.ResetDeviceExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.RestartDeviceExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.RotateExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.ScheduledRebootExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.SetAdvancedConfigExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.SetBrightnessExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.SetDeviceNameExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.SetTimeExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.SetUpdateRuleExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.SetUpdateVersionExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.SetVolumeExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.SetWorkingHoursExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.device.UninstallExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.general.ExecuteShellCommandsExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.general.StartRecoveryExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.general.StartSettingsExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.general.UserCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.sensor.ResetSensorExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.sensor.SensorEventExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.sensor.SetSensorConfigExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.ui.ConsoleExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.ui.SetDeviceNameIconExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.ui.SetDeviceShowDeviceInfoExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.ui.SetDeviceShowStateIndicatorExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.ui.TakeHighResPreviewExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.executors.ui.TurnOnRapidPreviewModeExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.UserCommandFactory
import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.wb_tools.ToolBox

/**
 * All twenty collaborators are non-null in Kotlin terms, and each is passed to at least one getter
 * below. Nine of them (gson, taskFactory, versionManager, networkApiProvider, userCommandFactory,
 * lockManagerHolder, backendAppStateHandler, webViewReplaceManagerHolder and
 * advancedConfigurationHandler) feed only a single executor each, except gson, which feeds two.
 * The factory holds references to these objects for as long as it lives, so swapping a
 * collaborator requires building a new factory.
 */
class WebSocketCommandExecutorFactory(
    private val gson: Gson,
    private val context: Context,
    private val toolBox: ToolBox,
    private val scheduler: Scheduler,
    private val timeParser: TimeParser,
    private val callFactory: CallFactory,
    private val taskFactory: TaskFactory,
    private val deviceManager: DeviceManager,
    private val sensorManager: ISensorManager,
    private val versionManager: VersionManager,
    private val lockManagerHolder: LockManagerHolder,
    private val userCommandFactory: UserCommandFactory,
    private val networkApiProvider: NetworkApiProvider,
    private val velnonorPreferences: VelnonorPreferences,
    private val backendUseCaseFactory: BackendUseCaseFactory,
    private val backendAppStateHandler: BackendAppStateHandler,
    private val cacheResourceFileHandler: CacheResourceFileHandler,
    private val webViewReplaceManagerHolder: WebViewReplaceManagerHolder,
    private val velnonorServiceCommunicator: VelnonorServiceCommunicator,
    private val advancedConfigurationHandler: IAdvancedConfigurationHandler
) {

    /**
     * Gets only the service communicator, the same instance shared with every other executor built
     * here that takes one, so anything it holds is common to all of them.
     */
    fun getStartRecoveryExecutor(): StartRecoveryExecutor {
        return StartRecoveryExecutor(
            velnonorServiceCommunicator = velnonorServiceCommunicator
        )
    }

    /**
     * Uses an expression body with an inferred return type of StartSettingsExecutor, and is the
     * only getter that needs nothing but the Android Context.
     */
    fun getStartSettingsExecutor() =
        StartSettingsExecutor(context = context)

    /**
     * This is the only executor given versionManager.
     */
    fun getSetUpdateVersionExecutor(): SetUpdateVersionExecutor {
        return SetUpdateVersionExecutor(
            versionManager = versionManager
        )
    }

    /**
     * Like the rapid-preview getter below, this passes the service communicator alone, so both
     * executors talk through the same communicator instance.
     */
    fun getTakeHighResPreviewExecutor(): TakeHighResPreviewExecutor {
        return TakeHighResPreviewExecutor(
            velnonorServiceCommunicator = velnonorServiceCommunicator
        )
    }

    /**
     * Built fresh on every call, so any state kept inside the executor does not carry over between
     * calls to this getter.
     */
    fun getTurnOnRapidPreviewModeExecutor(): TurnOnRapidPreviewModeExecutor {
        return TurnOnRapidPreviewModeExecutor(
            velnonorServiceCommunicator = velnonorServiceCommunicator
        )
    }

    /**
     * The only consumer of advancedConfigurationHandler. Because the field is typed as the
     * interface, whatever implementation is injected into the factory reaches this executor
     * unchanged.
     */
    fun getSetAdvancedConfigExecutor(): SetAdvancedConfigExecutor {
        return SetAdvancedConfigExecutor(
            advancedConfigurationHandler = advancedConfigurationHandler
        )
    }

    /**
     * Receives the preferences object alone, the same instance given to every other executor here
     * that takes preferences.
     */
    fun getTagsChangedExecutor(): TagsChangedExecutor {
        return TagsChangedExecutor(
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * Gets both preferences and the service communicator, the same pair that SetDeviceDataSource
     * and SetDeviceDataRow take below.
     */
    fun getSetWeatherLocationExecutor(): SetWeatherLocationExecutor {
        return SetWeatherLocationExecutor(
            velnonorPreferences = velnonorPreferences,
            velnonorServiceCommunicator = velnonorServiceCommunicator
        )
    }

    /**
     * Takes the same two collaborators as the weather-location executor. Named arguments keep them
     * matched to the right parameters whatever their order in the executor's constructor.
     */
    fun getSetDeviceDataSourceExecutor(): SetDeviceDataSourceExecutor {
        return SetDeviceDataSourceExecutor(
            velnonorPreferences = velnonorPreferences,
            velnonorServiceCommunicator = velnonorServiceCommunicator
        )
    }

    /**
     * The only executor given networkApiProvider; it also receives toolBox and deviceManager.
     */
    fun getInstallApplicationExecutor(): InstallApplicationExecutor {
        return InstallApplicationExecutor(
            toolBox = toolBox,
            networkApiProvider = networkApiProvider,
            deviceManager = deviceManager
        )
    }

    /**
     * Takes five collaborators, more than any getter except the page loader. These include
     * callFactory and backendUseCaseFactory alongside the preferences and service communicator.
     */
    fun getMoveToServerExecutor(): MoveToServerExecutor {
        return MoveToServerExecutor(
            toolBox = toolBox,
            callFactory = callFactory,
            velnonorPreferences = velnonorPreferences,
            backendUseCaseFactory = backendUseCaseFactory,
            velnonorServiceCommunicator = velnonorServiceCommunicator
        )
    }

    /**
     * Shares its preferences-plus-communicator pair with the data-source and weather-location
     * executors, so all three see the same objects.
     */
    fun getSetDeviceDataRowExecutor(): SetDeviceDataRowExecutor {
        return SetDeviceDataRowExecutor(
            velnonorPreferences = velnonorPreferences,
            velnonorServiceCommunicator = velnonorServiceCommunicator
        )
    }

    /**
     * Takes preferences alone. A new executor is made on each call, so a caller that keeps the
     * result owns that instance.
     */
    fun getSetDeviceShowStateIndicatorExecutor(): SetDeviceShowStateIndicatorExecutor {
        return SetDeviceShowStateIndicatorExecutor(
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * Has the same single dependency as the state-indicator getter above; the two differ only in
     * the executor class built.
     */
    fun getSetDeviceShowDeviceInfoExecutor(): SetDeviceShowDeviceInfoExecutor {
        return SetDeviceShowDeviceInfoExecutor(
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * Takes preferences only, with no service communicator, unlike SetDeviceDataRow and the other
     * getters that pair the two.
     */
    fun getSetDeviceNameExecutor(): SetDeviceNameExecutor {
        return SetDeviceNameExecutor(
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * The only getter that passes no collaborator at all, so this executor depends on nothing held
     * by the factory.
     */
    fun getExecuteShellCommandsExecutor(): ExecuteShellCommandsExecutor {
        return ExecuteShellCommandsExecutor()
    }

    /**
     * Preferences are the single input here, so the console executor gets neither the service
     * communicator nor the device manager from this factory.
     */
    fun getConsoleExecutor(): ConsoleExecutor {
        return ConsoleExecutor(
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * backendUseCaseFactory is its only collaborator. The same object also goes to the
     * move-to-server, install-by-rule and load-page executors.
     */
    fun getClearCacheExecutor(): ClearCacheExecutor {
        return ClearCacheExecutor(
            backendUseCaseFactory = backendUseCaseFactory
        )
    }

    /**
     * Receives preferences, toolBox and the service communicator. The argument order differs from
     * the factory's field order, which named arguments make harmless.
     */
    fun getDeviceAssignedExecutor(): DeviceAssignedExecutor {
        return DeviceAssignedExecutor(
            velnonorPreferences = velnonorPreferences,
            toolBox = toolBox,
            velnonorServiceCommunicator = velnonorServiceCommunicator
        )
    }

    /**
     * Takes preferences only, the same instance handed to the device-assigned executor just above.
     */
    fun getDeviceLicenseChangedExecutor(): DeviceLicenseChangedExecutor {
        return DeviceLicenseChangedExecutor(
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * Gets the device manager alone, the same instance shared with every device-level executor
     * built here.
     */
    fun getSetWorkingHoursExecutor(): SetWorkingHoursExecutor {
        return SetWorkingHoursExecutor(
            deviceManager = deviceManager
        )
    }

    /**
     * One of only two getters that pass gson, the other being the sensor-event getter; here gson
     * is paired with preferences.
     */
    fun getSetUpdateRuleExecutor(): SetUpdateRuleExecutor {
        return SetUpdateRuleExecutor(
            gson = gson,
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * Takes the device manager, preferences and the service communicator, and is the only getter
     * to combine all three.
     */
    fun getSetTimeExecutor(): SetTimeExecutor {
        return SetTimeExecutor(
            deviceManager = deviceManager,
            velnonorPreferences = velnonorPreferences,
            velnonorServiceCommunicator = velnonorServiceCommunicator
        )
    }

    /**
     * scheduler and timeParser go only to this executor and the cache executor, each paired with a
     * different third collaborator.
     */
    fun getScheduledRebootExecutor(): ScheduledRebootExecutor {
        return ScheduledRebootExecutor(
            scheduler = scheduler,
            timeParser = timeParser,
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * The only consumer of taskFactory.
     */
    fun getUploadLogExecutor(): UploadLogExecutor {
        return UploadLogExecutor(
            taskFactory = taskFactory
        )
    }

    /**
     * Takes the device manager only. By contrast, the update-version and update-rule getters above
     * use versionManager, and gson with preferences, respectively.
     */
    fun getUpdateExecutor(): UpdateExecutor {
        return UpdateExecutor(
            deviceManager = deviceManager
        )
    }

    /**
     * The only place userCommandFactory is passed on.
     */
    fun getUserCommandExecutor(): UserCommandExecutor {
        return UserCommandExecutor(
            userCommandFactory = userCommandFactory
        )
    }

    /**
     * Takes preferences, backendUseCaseFactory and the service communicator, a subset of what the
     * move-to-server executor receives.
     */
    fun getInstallByRuleExecutor(): InstallByRuleExecutor {
        return InstallByRuleExecutor(
            velnonorPreferences = velnonorPreferences,
            backendUseCaseFactory = backendUseCaseFactory,
            velnonorServiceCommunicator = velnonorServiceCommunicator
        )
    }

    /**
     * sensorManager is typed as the ISensorManager interface, and this executor shares that
     * instance with the reset-sensor and load-page executors.
     */
    fun getSetSensorConfigExecutor(): SetSensorConfigExecutor {
        return SetSensorConfigExecutor(
            sensorManager = sensorManager,
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * Unlike the other two sensor executors, this one gets no sensor manager; it receives gson and
     * the service communicator instead.
     */
    fun getSensorEventExecutor(): SensorEventExecutor {
        return SensorEventExecutor(
            gson = gson,
            velnonorServiceCommunicator = velnonorServiceCommunicator
        )
    }

    /**
     * Takes the same pair as SetSensorConfigExecutor, passed in the opposite order, which named
     * arguments allow.
     */
    fun getResetSensorExecutor(): ResetSensorExecutor {
        return ResetSensorExecutor(
            velnonorPreferences = velnonorPreferences,
            sensorManager = sensorManager
        )
    }

    /**
     * Takes the device manager plus preferences, the same pair given to the brightness setter.
     */
    fun getSetVolumeExecutor(): SetVolumeExecutor {
        return SetVolumeExecutor(
            deviceManager = deviceManager,
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * Needs preferences only, shared with the other display-related setters.
     */
    fun getRotateExecutor(): RotateExecutor {
        return RotateExecutor(
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * The return type is SetDeviceNameIconExecutor; the plain device-name executor comes from
     * getSetDeviceNameExecutor.
     */
    fun getShowDeviceNameExecutor(): SetDeviceNameIconExecutor {
        return SetDeviceNameIconExecutor(
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * Takes the context, device manager and preferences, the same three that the reset-device
     * getter passes.
     */
    fun getUninstallExecutor(): UninstallExecutor {
        return UninstallExecutor(
            context = context,
            deviceManager = deviceManager,
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * Has identical dependencies to the uninstall executor; the two differ only in the class
     * built.
     */
    fun getResetDeviceExecutor(): ResetDeviceExecutor {
        return ResetDeviceExecutor(
            context = context,
            deviceManager = deviceManager,
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * Takes the device manager only, like the display and update executors.
     */
    fun getRestartDeviceExecutor(): RestartDeviceExecutor {
        return RestartDeviceExecutor(
            deviceManager = deviceManager
        )
    }

    /**
     * Mirrors the volume setter's dependencies.
     */
    fun getSetBrightnessExecutor(): SetBrightnessExecutor {
        return SetBrightnessExecutor(
            deviceManager = deviceManager,
            velnonorPreferences = velnonorPreferences
        )
    }

    /**
     * The only consumer of lockManagerHolder and of backendAppStateHandler; no other executor
     * receives either.
     */
    fun getLockExecutor(): LockExecutor {
        return LockExecutor(
            lockManagerHolder = lockManagerHolder,
            backendAppStateHandler = backendAppStateHandler
        )
    }

    /**
     * Takes the device manager plus callFactory, the same pair the brightness reader below uses.
     */
    fun getGetVolumeExecutor(): GetVolumeExecutor {
        return GetVolumeExecutor(
            deviceManager = deviceManager,
            callFactory = callFactory
        )
    }

    /**
     * Has the same inputs as the volume reader. Apart from these two readers, callFactory goes
     * only to the move-to-server executor.
     */
    fun getGetBrightnessExecutor(): GetBrightnessExecutor {
        return GetBrightnessExecutor(
            deviceManager = deviceManager,
            callFactory = callFactory
        )
    }

    /**
     * Takes the device manager alone.
     */
    fun getDisplayExecutor(): DisplayExecutor {
        return DisplayExecutor(
            deviceManager = deviceManager
        )
    }

    /**
     * The only consumer of webViewReplaceManagerHolder.
     */
    fun getChangeWebViewExecutor(): ChangeWebViewExecutor {
        return ChangeWebViewExecutor(
            webViewReplaceManagerHolder = webViewReplaceManagerHolder
        )
    }

    /**
     * Takes scheduler and timeParser, shared with the scheduled-reboot executor, plus the cache
     * resource file handler that the page loader also gets.
     */
    fun getCacheExecutor(): CacheExecutor {
        return CacheExecutor(
            scheduler = scheduler,
            timeParser = timeParser,
            cacheResourceFileHandler = cacheResourceFileHandler
        )
    }

    /**
     * Takes six collaborators, the most of any getter here, including sensorManager and toolBox.
     * toolBox also goes to three other executors.
     */
    fun getLoadPageExecutor(): LoadPageExecutor {
        return LoadPageExecutor(
            velnonorPreferences = velnonorPreferences,
            velnonorServiceCommunicator = velnonorServiceCommunicator,
            cacheResourceFileHandler = cacheResourceFileHandler,
            backendUseCaseFactory = backendUseCaseFactory,
            sensorManager = sensorManager,
            toolBox = toolBox
        )
    }

}

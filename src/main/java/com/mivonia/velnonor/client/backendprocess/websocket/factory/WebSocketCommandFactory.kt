package com.mivonia.velnonor.client.backendprocess.websocket.factory

import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api.GetBrightnessCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api.GetVolumeCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api.InstallByRuleCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api.MoveToServerCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api.UpdateCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api.UploadLogCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.CacheCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.ClearCacheCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.SetDeviceDataRowCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.SetDeviceDataSourceCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.SetWeatherLocationCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.TagsChangedCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.LoadPageCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.ChangeWebViewCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.DeviceAssignedCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.DeviceLicenseChangedCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.DisplayCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.InstallApplicationCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.LockCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.ResetDeviceCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.RestartDeviceCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.RotateCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.ScheduledRebootCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetAdvancedConfig
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetBrightnessCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetDeviceNameCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetTimeCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetUpdateRuleCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetUpdateVersionCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetVolumeCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetWorkingHoursCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.UninstallCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.general.ExecuteShellCommandsCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.general.StartRecoveryCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.general.StartSettingsCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.general.UserCommandCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.sensor.ResetSensorCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.sensor.SensorEventCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.sensor.SetSensorConfigCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui.ConsoleCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui.SetDeviceNameIconCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui.SetDeviceShowDeviceInfoCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui.SetDeviceShowStateIndicatorCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui.TakeHighResPreviewCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui.TurnOnRapidPreviewModeCommand
import info.velnonor.wb_tools.ToolBox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Runs a parsed websocket command: picks the executor for the command's model class (one per
 * CommandType) and runs it in the backend scope, so the websocket thread never waits for it. A
 * failing executor is logged and does not reach the websocket subscription.
 */
class WebSocketCommandFactory private constructor(
    private val executorFactory: WebSocketCommandExecutorFactory,
    private val backendScope: CoroutineScope,
    private val toolBox: ToolBox
) {

    companion object {
        fun create(
            webSocketCommandExecutorFactory: WebSocketCommandExecutorFactory,
            backendScope: CoroutineScope,
            toolBox: ToolBox
        ): WebSocketCommandFactory = WebSocketCommandFactory(webSocketCommandExecutorFactory, backendScope, toolBox)
    }

    fun execute(webSocketCommand: WebSocketCommand) {
        val executor = getExecutor(webSocketCommand)
        if (executor == null) {
            Timber.w("Unsupported websocket command: ${webSocketCommand.javaClass.simpleName}")
            return
        }
        // The shell executor gets nothing from its factory: the command carries the device's one.
        if (webSocketCommand is ExecuteShellCommandsCommand) {
            webSocketCommand.shellCommandExecutor = runCatching { toolBox.shellCommandExecutor }.getOrNull()
        }
        backendScope.launch {
            runCatching { executor.execute(webSocketCommand) }
                .onFailure { Timber.e(it, "Unable to execute websocket command ${webSocketCommand.javaClass.simpleName}!") }
        }
    }

    private fun getExecutor(command: WebSocketCommand): WebSocketCommandExecutor? = with(executorFactory) {
        when (command) {
            is CacheCommand -> getCacheExecutor()
            is ChangeWebViewCommand -> getChangeWebViewExecutor()
            is ClearCacheCommand -> getClearCacheExecutor()
            is ConsoleCommand -> getConsoleExecutor()
            is DeviceAssignedCommand -> getDeviceAssignedExecutor()
            is DeviceLicenseChangedCommand -> getDeviceLicenseChangedExecutor()
            is DisplayCommand -> getDisplayExecutor()
            is ExecuteShellCommandsCommand -> getExecuteShellCommandsExecutor()
            is GetBrightnessCommand -> getGetBrightnessExecutor()
            is GetVolumeCommand -> getGetVolumeExecutor()
            is InstallApplicationCommand -> getInstallApplicationExecutor()
            is InstallByRuleCommand -> getInstallByRuleExecutor()
            is LoadPageCommand -> getLoadPageExecutor()
            is LockCommand -> getLockExecutor()
            is MoveToServerCommand -> getMoveToServerExecutor()
            is UninstallCommand -> getUninstallExecutor()
            is UpdateCommand -> getUpdateExecutor()
            is UploadLogCommand -> getUploadLogExecutor()
            is UserCommandCommand -> getUserCommandExecutor()
            is ResetDeviceCommand -> getResetDeviceExecutor()
            is ResetSensorCommand -> getResetSensorExecutor()
            is RestartDeviceCommand -> getRestartDeviceExecutor()
            is RotateCommand -> getRotateExecutor()
            is ScheduledRebootCommand -> getScheduledRebootExecutor()
            is SensorEventCommand -> getSensorEventExecutor()
            is SetAdvancedConfig -> getSetAdvancedConfigExecutor()
            is SetBrightnessCommand -> getSetBrightnessExecutor()
            is SetDeviceDataRowCommand -> getSetDeviceDataRowExecutor()
            is SetDeviceDataSourceCommand -> getSetDeviceDataSourceExecutor()
            is SetDeviceNameCommand -> getSetDeviceNameExecutor()
            is SetDeviceNameIconCommand -> getShowDeviceNameExecutor()
            is SetDeviceShowDeviceInfoCommand -> getSetDeviceShowDeviceInfoExecutor()
            is SetDeviceShowStateIndicatorCommand -> getSetDeviceShowStateIndicatorExecutor()
            is SetSensorConfigCommand -> getSetSensorConfigExecutor()
            is SetTimeCommand -> getSetTimeExecutor()
            is SetUpdateVersionCommand -> getSetUpdateVersionExecutor()
            is SetUpdateRuleCommand -> getSetUpdateRuleExecutor()
            is SetVolumeCommand -> getSetVolumeExecutor()
            is SetWeatherLocationCommand -> getSetWeatherLocationExecutor()
            is SetWorkingHoursCommand -> getSetWorkingHoursExecutor()
            is StartRecoveryCommand -> getStartRecoveryExecutor()
            is StartSettingsCommand -> getStartSettingsExecutor()
            is TagsChangedCommand -> getTagsChangedExecutor()
            is TakeHighResPreviewCommand -> getTakeHighResPreviewExecutor()
            is TurnOnRapidPreviewModeCommand -> getTurnOnRapidPreviewModeExecutor()
            else -> null
        }
    }
}

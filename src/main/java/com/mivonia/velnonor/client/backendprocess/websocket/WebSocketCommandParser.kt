/*
 * Turns one raw WebSocket text message into a typed WebSocketCommand by running Gson twice. The
 * first pass reads the whole message into WebSocketCommandModel, whose type and data fields drive
 * the rest. The second pass reads that data into the concrete command class that
 * getClassFromCommandType picks for the type. Nothing is kept between calls and the only state is
 * the Gson instance passed in, so parse has no required call order. Gson errors are not caught
 * here, so a malformed message reaches the caller as an exception.
 */
package com.mivonia.velnonor.client.backendprocess.websocket

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.websocket.model.WebSocketCommandModel
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.CommandType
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

/**
 * Callers get back the base WebSocketCommand type and have to check or cast to the concrete
 * subclass to reach command-specific fields.
 */
class WebSocketCommandParser(private val gson: Gson) {

    /**
     * The when is the return value and has no else branch, so Kotlin requires one branch for every
     * CommandType value; a new constant in CommandType will not compile until a class is mapped
     * here. Each branch returns a Class token only, without building an instance. Branches run in
     * near-alphabetical order rather than by package, and the package of each target (api,
     * content, device, general, sensor, ui) shows only in the imports.
     */
    private fun getClassFromCommandType(commandType: CommandType): Class<out WebSocketCommand> {
        return when (commandType) {
            // CACHE and CLEAR_CACHE map to two separate classes in the content package.
            CommandType.CACHE -> CacheCommand::class.java
            CommandType.CHANGE_WEBVIEW -> ChangeWebViewCommand::class.java
            CommandType.CLEAR_CACHE -> ClearCacheCommand::class.java
            CommandType.CONSOLE -> ConsoleCommand::class.java
            CommandType.DEVICE_ASSIGNED -> DeviceAssignedCommand::class.java
            CommandType.DEVICE_LICENSE_CHANGED -> DeviceLicenseChangedCommand::class.java
            CommandType.DISPLAY -> DisplayCommand::class.java
            CommandType.EXECUTE_SHELL_COMMANDS -> ExecuteShellCommandsCommand::class.java
            CommandType.GET_BRIGHTNESS -> GetBrightnessCommand::class.java
            CommandType.GET_VOLUME -> GetVolumeCommand::class.java
            CommandType.INSTALL_APPLICATION -> InstallApplicationCommand::class.java
            CommandType.INSTALL_BY_RULE -> InstallByRuleCommand::class.java
            // LoadPageCommand sits in the content.loadpage package, the same package that holds
            // ResourcesToCache, which ProcessDisplayerResourcesUseCase builds.
            CommandType.LOAD_PAGE -> LoadPageCommand::class.java
            CommandType.LOCK -> LockCommand::class.java
            CommandType.MOVE_TO_SERVER -> MoveToServerCommand::class.java
            CommandType.UNINSTALL -> UninstallCommand::class.java
            CommandType.UPDATE -> UpdateCommand::class.java
            CommandType.UPLOAD_LOG -> UploadLogCommand::class.java
            // The doubled suffix is the class's real name, UserCommandCommand.
            CommandType.USER_COMMAND -> UserCommandCommand::class.java
            CommandType.RESET_DEVICE -> ResetDeviceCommand::class.java
            CommandType.RESET_SENSOR -> ResetSensorCommand::class.java
            CommandType.RESTART_DEVICE -> RestartDeviceCommand::class.java
            CommandType.ROTATE -> RotateCommand::class.java
            CommandType.SCHEDULED_REBOOT -> ScheduledRebootCommand::class.java
            CommandType.SENSOR_EVENT -> SensorEventCommand::class.java
            // This target class lacks the Command suffix that every other target here carries, so
            // search for SetAdvancedConfig, not SetAdvancedConfigCommand, when tracing this type.
            CommandType.SET_ADVANCED_CONFIG -> SetAdvancedConfig::class.java
            CommandType.SET_BRIGHTNESS -> SetBrightnessCommand::class.java
            CommandType.SET_DEVICE_DATAROW -> SetDeviceDataRowCommand::class.java
            CommandType.SET_DEVICE_DATASOURCE -> SetDeviceDataSourceCommand::class.java
            CommandType.SET_DEVICE_NAME -> SetDeviceNameCommand::class.java
            CommandType.SET_DEVICE_NAME_ICON -> SetDeviceNameIconCommand::class.java
            CommandType.SET_DEVICE_SHOW_STATE_INDICATOR -> SetDeviceShowStateIndicatorCommand::class.java
            CommandType.SET_DEVICE_SHOW_DEVICE_INFO -> SetDeviceShowDeviceInfoCommand::class.java
            CommandType.SET_SENSOR_CONFIG -> SetSensorConfigCommand::class.java
            CommandType.SET_TIME -> SetTimeCommand::class.java
            CommandType.SET_VOLUME -> SetVolumeCommand::class.java
            CommandType.SET_WEATHER_LOCATION -> SetWeatherLocationCommand::class.java
            CommandType.SET_WORKING_HOURS -> SetWorkingHoursCommand::class.java
            CommandType.START_RECOVERY -> StartRecoveryCommand::class.java
            CommandType.START_SETTINGS -> StartSettingsCommand::class.java
            // Here the class name drops part of the constant: SET_UPDATE_VERSION_UPPER_LIMIT
            // deserializes into SetUpdateVersionCommand.
            CommandType.SET_UPDATE_VERSION_UPPER_LIMIT -> SetUpdateVersionCommand::class.java
            CommandType.SET_UPDATE_RULE -> SetUpdateRuleCommand::class.java
            CommandType.TAGS_CHANGED -> TagsChangedCommand::class.java
            CommandType.TAKE_HIGH_RES_PREVIEW -> TakeHighResPreviewCommand::class.java
            CommandType.TURN_ON_RAPID_PREVIEW_MODE -> TurnOnRapidPreviewModeCommand::class.java
        }
    }

    /**
     * For example, a message whose type is CommandType.SET_VOLUME has its data read into
     * SetVolumeCommand, which is returned typed as WebSocketCommand. The class is chosen before
     * the second fromJson runs, so a payload that doesn't match still yields an instance of the
     * chosen class. Gson leaves fields absent from the data at their unset values rather than
     * failing.
     */
    fun parse(message: String): WebSocketCommand {
        // This envelope pass reads only the fields WebSocketCommandModel declares, because Gson
        // skips unknown keys, so extra envelope fields are ignored.
        val webSocketCommandModel = gson.fromJson(message, WebSocketCommandModel::class.java)
        // The concrete type is fixed at this step. The Class token from getClassFromCommandType
        // tells Gson which subclass to build, since Gson cannot infer a subtype from the
        // WebSocketCommand base type alone.
        return gson.fromJson(webSocketCommandModel.data, getClassFromCommandType(webSocketCommandModel.type))
    }
}

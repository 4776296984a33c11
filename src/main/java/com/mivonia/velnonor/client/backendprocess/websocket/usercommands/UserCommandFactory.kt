/*
 * Turns incoming JSON command strings into typed user commands and hands each one to the executor
 * registered for its type. The companion's create builds the type-to-executor map once, with a set
 * that depends on the device, and the private constructor makes every instance go through it. On
 * each call, execute parses the envelope and looks up the enum type by its command string. It then
 * deserializes the payload into the matching command class and awaits the executor from the map.
 * Unknown command strings, null payloads and types with no executor on this device each end in a
 * warning log rather than an exception.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.UserCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.UserCommandModel
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.UserCommandType
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.UserCommandType.*
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.ChangeAppState
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.DumpAppState
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.IrHandling
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.ReplaceWebView
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.SetPinLockPin
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.SetStreamDelay
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.SetWebViewBasicAuthentication
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.ShowDebugLog
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.StartMemoryWatchdog
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.TrustAllPages
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.WifiAlwaysOn
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.WorkingHoursUserCommand
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic.QbicApplicationUpdate
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic.QbicChangeHdmiCecStatus
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic.QbicChangeSecurityPassword
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic.QbicDisplayStateCommand
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic.QbicFirmwareUpdate
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber

/**
 * The map is fixed at construction, and gson is shared by envelope parsing and payload
 * deserialization.
 */
class UserCommandFactory private constructor(
        private val gson: Gson,
        private val userCommands: Map<UserCommandType, UserCommandExecutor>
) {

    companion object {

        /**
         * Registers the eleven executors that every device gets. The map is mutable so that create
         * can add the device-specific entries before handing it to the constructor.
         */
        private fun createDefaultUserCommandMap(userCommandExecutorFactory: UserCommandExecutorFactory) = mutableMapOf(
                SET_PIN_LOCK_PIN to userCommandExecutorFactory.setPinLockPinExecutor,
                SHOW_DEBUG_LOG to userCommandExecutorFactory.showDebugLogExecutor,
                ENABLE_IR_HANDLING to userCommandExecutorFactory.irHandlingExecutor,
                SET_WORKING_HOURS to userCommandExecutorFactory.workingHoursExecutor,
                WIFI_ALWAYS_ON to userCommandExecutorFactory.wifiAlwaysOnExecutor,
                START_MEMORY_WATCHDOG to userCommandExecutorFactory.startMemoryWatchdogExecutor,
                TRUST_ALL_PAGES to userCommandExecutorFactory.trustAllPagesExecutor,
                DUMP_APP_STATE to userCommandExecutorFactory.dumpAppStateExecutor,
                CHANGE_APP_STATE to userCommandExecutorFactory.changeAppStateExecutor,
                SET_WEBVIEW_BASIC_AUTH to userCommandExecutorFactory.setWebViewBasicAuthenticationExecutor,
                SET_STREAM_DELAY to userCommandExecutorFactory.setStreamDelayExecutor
        )

        fun create(gson: Gson, toolBox: ToolBox, userCommandExecutorFactory: UserCommandExecutorFactory): UserCommandFactory {
            val userCommands = createDefaultUserCommandMap(userCommandExecutorFactory)
            // Qbic devices get the five Qbic executors and no REPLACE_WEB_VIEW entry, while all
            // other devices get REPLACE_WEB_VIEW and none of the Qbic ones. A command whose type
            // is missing from the resulting map still parses but ends in the unsupported warning
            // in execute, for example QBIC_FIRMWARE_UPDATE_URL on a non-Qbic device.
            if (toolBox.deviceTool.isQbic()) {
                userCommands[QBIC_APP_UPDATE_URL] = userCommandExecutorFactory.qbicApplicationUpdateExecutor
                userCommands[QBIC_FIRMWARE_UPDATE_URL] = userCommandExecutorFactory.qbicFirmwareUpdateExecutor
                userCommands[QBIC_CHANGE_SECURITY_PASSWORD] = userCommandExecutorFactory.qbicChangeSecurityPasswordExecutor
                userCommands[QBIC_CHANGE_HDMI_CEC_STATUS] = userCommandExecutorFactory.qbicChangeHdmiCecStatusExecutor
                userCommands[QBIC_DISPLAY_STATE_COMMAND_TYPE] = userCommandExecutorFactory.qbicDisplayStateCommandExecutor
            } else {
                userCommands[REPLACE_WEB_VIEW] = userCommandExecutorFactory.replaceWebViewExecutor

            }
            return UserCommandFactory(gson, userCommands)
        }
    }

    /**
     * Scans all enum values in order, comparing their command field with the exact string. A case
     * difference or an unknown string yields null, and if two constants shared a string, the first
     * one declared would win.
     */
    private fun getCommandTypeByCommandStringOrNull(commandString: String): UserCommandType? {
        return UserCommandType.values().firstOrNull { it.command == commandString }
    }

    /**
     * The when covers every UserCommandType with no else branch, so adding an enum constant fails
     * to compile until a branch is added here. Gson returns null for a null JSON element, which is
     * how a missing payload becomes the null result handled in execute.
     */
    private fun getUserCommandFromModel(commandType: UserCommandType, commandData: JsonElement?): UserCommand? {
        return when (commandType) {
            REPLACE_WEB_VIEW -> gson.fromJson(commandData, ReplaceWebView::class.java)
            SET_PIN_LOCK_PIN -> gson.fromJson(commandData, SetPinLockPin::class.java)
            SHOW_DEBUG_LOG -> gson.fromJson(commandData, ShowDebugLog::class.java)
            ENABLE_IR_HANDLING -> gson.fromJson(commandData, IrHandling::class.java)
            SET_WORKING_HOURS -> gson.fromJson(commandData, WorkingHoursUserCommand::class.java)
            WIFI_ALWAYS_ON -> gson.fromJson(commandData, WifiAlwaysOn::class.java)
            START_MEMORY_WATCHDOG -> gson.fromJson(commandData, StartMemoryWatchdog::class.java)
            TRUST_ALL_PAGES -> gson.fromJson(commandData, TrustAllPages::class.java)
            DUMP_APP_STATE -> gson.fromJson(commandData, DumpAppState::class.java)
            CHANGE_APP_STATE -> gson.fromJson(commandData, ChangeAppState::class.java)
            QBIC_FIRMWARE_UPDATE_URL -> gson.fromJson(commandData, QbicFirmwareUpdate::class.java)
            QBIC_APP_UPDATE_URL -> gson.fromJson(commandData, QbicApplicationUpdate::class.java)
            QBIC_CHANGE_SECURITY_PASSWORD -> gson.fromJson(commandData, QbicChangeSecurityPassword::class.java)
            QBIC_CHANGE_HDMI_CEC_STATUS -> gson.fromJson(commandData, QbicChangeHdmiCecStatus::class.java)
            QBIC_DISPLAY_STATE_COMMAND_TYPE -> gson.fromJson(commandData, QbicDisplayStateCommand::class.java)
            SET_WEBVIEW_BASIC_AUTH -> gson.fromJson(commandData, SetWebViewBasicAuthentication::class.java)
            SET_STREAM_DELAY -> gson.fromJson(commandData, SetStreamDelay::class.java)
        }
    }

    suspend fun execute(commandString: String) {
        // Gson parse errors are not caught here and propagate to the caller.
        val commandModel = gson.fromJson(commandString, UserCommandModel::class.java)
        val commandType = getCommandTypeByCommandStringOrNull(commandModel.command)
        // For example, an unknown command string gives a null type and skips straight to the
        // unsupported warning below.
        if (commandType != null) {
            val userCommand = getUserCommandFromModel(commandType, commandModel.data)
            if (userCommand == null) {
                Timber.w("Invalid User command: $commandString")
                return
            }
            val userCommandExecutor = userCommands[commandType]
            if (userCommandExecutor != null) {
                // The executor is awaited in the caller's coroutine, so a slow executor, such as
                // one that delays before rebooting, holds this call open until it finishes.
                userCommandExecutor.execute(userCommand)
                return
            }
        }
        // Reached both for unknown command strings and for known types with no executor registered
        // on this device.
        Timber.w("Unsupported User command ${commandModel.command}")
    }
}

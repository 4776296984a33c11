/*
 * Controls a display device through commands read from a JSON screen-control configuration stored
 * in preferences, sending each command over a serial port or a TCP socket. Every public operation
 * looks up the command for its action string and runs it through executeCommandByAction. The
 * result is then passed to foldLeftAsync, or read with getRightOrNull, together with a call to the
 * same operation on fallbackApi. The parsed configuration is the shared state: initialize loads
 * it, and a preference listener reloads it whenever the stored JSON changes.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.generic

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screencontrol.ScreenControlConfiguration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screencontrol.SerialConnection
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screencontrol.SocketConnection
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.BaseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.DeviceInfoCollector
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.sendMessageOnSerial
import com.mivonia.velnonor.client.backendprocess.deviceapi.sendMessageOnSocket
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.device.DeviceType
import java.net.InetAddress
import java.net.Socket
import java.util.Date
import timber.log.Timber

/**
 * A device API whose operations can each be redirected to configurable serial or socket commands,
 * with fallbackApi as the alternative for each operation.
 */
class GenericDeviceApi(
    context: Context,
    toolBox: ToolBox,
    fileFactory: FileFactory,
    screenshotProvider: ScreenshotProvider,
    deviceInfoCollector: DeviceInfoCollector,
    workingHoursHandler: WorkingHoursHandler,
    velnonorPreferences: VelnonorPreferences,
    private val gson: Gson,
    internal val fallbackApi: DeviceApi,
) :
    BaseDeviceApi(
        context,
        toolBox,
        fileFactory,
        screenshotProvider,
        workingHoursHandler,
        deviceInfoCollector,
        velnonorPreferences,
    ),
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Stays null until initialize runs, and also when the stored JSON fails to parse; while it is
     * null every action returns NotExecutableCommand.
     */
    private var screenControlConfiguration: ScreenControlConfiguration? = null

    override val type: DeviceType = DeviceType.GENERIC

    // Runs the configured command for the action; a missing command or an empty response is a failure.
    private suspend fun executeCommandByAction(action: String): Either<Failure, String> {
        val config =
            screenControlConfiguration ?: return Either.Left(Failure.NotExecutableCommand)
        val commands = config.commands ?: return Either.Left(Failure.NotExecutableCommand)
        val command =
            commands.find { it.action == action } ?: return Either.Left(Failure.NotExecutableCommand)
        // A method other than "serial" or "socket" yields an empty response, which the check below
        // turns into NotExecutableCommand.
        val response = when (command.method) {
            SERIAL_METHOD -> {
                val serialConnection =
                    config.serialConnection ?: return Either.Left(Failure.NotExecutableCommand)
                executeSerialCommand(command.message, command.messageType, serialConnection)
            }

            SOCKET_METHOD -> {
                val socketConnection =
                    config.socketConnection ?: return Either.Left(Failure.NotExecutableCommand)
                executeSocketCommand(command.message, socketConnection)
            }

            else -> String.empty
        }
        // A command that ran but returned an empty string is treated the same as a missing
        // command.
        if (response.isNullOrEmpty()) {
            return Either.Left(Failure.NotExecutableCommand)
        }
        return Either.Right(response)
    }

    private suspend fun executeSerialCommand(
        message: String,
        messageType: String,
        connectionConfig: SerialConnection,
    ): String {
        return sendMessageOnSerial(
            message,
            messageType,
            connectionConfig.port,
            connectionConfig.baudrate,
            connectionConfig.stopBits,
            connectionConfig.dataBits,
            connectionConfig.flowControl,
            connectionConfig.parity,
        )
    }

    private suspend fun executeSocketCommand(
        message: String,
        connectionConfig: SocketConnection,
    ): String {
        // The hostname is resolved on every call; an unresolvable address throws here, and no code
        // in this method catches it.
        val hostname = InetAddress.getByName(connectionConfig.address)
        val socket = Socket()
        val response =
            socket.sendMessageOnSocket(message, hostname, connectionConfig.port)
        // The treeCount check skips building the log string when no Timber tree is planted.
        if (Timber.treeCount > 0) {
            Timber.i(null as Throwable?, "Message received on Screen control socket: $response")
        }
        return response
    }

    /**
     * runCatching turns malformed JSON into a null configuration instead of an exception, so a bad
     * setting only disables commands.
     */
    private fun refreshScreenControlConfiguration() {
        val screenControlConfig =
            velnonorPreferences.deviceProperties.getScreenControlConfig(String.empty)
        screenControlConfiguration = runCatching {
            gson.fromJson(screenControlConfig, ScreenControlConfiguration::class.java)
        }.getOrNull()
    }

    /**
     * Locking is never offered for this device type.
     */
    override fun canLock(): Boolean {
        return false
    }

    override fun canReplaceWebView(): Boolean {
        return true
    }

    override suspend fun changePowerState(state: Boolean) {
        // state false selects POWER_OFF and state true selects POWER_ON; the same choice is made
        // for SCREEN_OFF and SCREEN_ON in display.
        val commandExecuteResult =
            if (!state) executeCommandByAction(ACTION_POWER_OFF) else executeCommandByAction(
                ACTION_POWER_ON
            )
        commandExecuteResult.foldLeftAsync {
            fallbackApi.changePowerState(state)
        }
    }

    override suspend fun display(enabled: Boolean) {
        // The screen state is recorded before any command runs, so it holds the requested value
        // even if neither the command nor the fallback succeeds.
        currentScreenState = enabled
        val commandExecuteResult =
            if (!enabled) executeCommandByAction(ACTION_SCREEN_OFF) else executeCommandByAction(
                ACTION_SCREEN_ON
            )
        commandExecuteResult.foldLeftAsync {
            fallbackApi.display(enabled)
        }
    }

    override suspend fun getBrightness(): Int {
        // runCatching covers both the command and toInt. A response of "75" gives 75, while "abc"
        // throws NumberFormatException and becomes null, and null leads to
        // fallbackApi.getBrightness().
        return runCatching { executeCommandByAction(ACTION_GET_BRIGHTNESS).getRightOrNull()?.toInt() }
            .getOrNull()
            ?: fallbackApi.getBrightness()
    }

    override suspend fun getTimeZone(): String {
        // Unlike getBrightness and getVolume, this call has no runCatching, so an exception from
        // the serial or socket path reaches the caller instead of falling back.
        return executeCommandByAction(ACTION_GET_TIMEZONE).getRightOrNull()
            ?: fallbackApi.getTimeZone()
    }

    override suspend fun getVolume(): Int {
        return runCatching { executeCommandByAction(ACTION_GET_VOLUME).getRightOrNull()?.toInt() }
            .getOrNull()
            ?: fallbackApi.getVolume()
    }

    override suspend fun initialize() {
        // The listener is registered before the first read, so a configuration written after
        // registration triggers another reload.
        velnonorPreferences.registerListener(this)
        refreshScreenControlConfiguration()

        // These callbacks let the working-hours feature read and change power and screen state
        // through this class, so scheduled changes also try the configured commands first.
        workingHoursHandler.onGetScreenState(::isScreenInteractive)
        workingHoursHandler.onGetPowerState(::isInteractive)
        workingHoursHandler.onChangeDevicePowerState(::changePowerState)
        workingHoursHandler.onChangeScreenPowerState(::display)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only a change to the screen-control key reloads the configuration; changes to other keys
        // leave it as it is.
        if (key == "screenControlConfig") {
            refreshScreenControlConfiguration()
        }
    }

    override suspend fun restart() {
        executeCommandByAction(ACTION_RESTART).foldLeftAsync {
            fallbackApi.restart()
        }
    }

    override suspend fun setBrightness(brightnessLevel: Int) {
        // The configured command message is sent exactly as stored; brightnessLevel is used only
        // in the fallback block.
        executeCommandByAction(ACTION_SET_BRIGHTNESS).foldLeftAsync {
            fallbackApi.setBrightness(brightnessLevel)
        }
    }

    override suspend fun setDateTime(date: Date) {
        executeCommandByAction(ACTION_SET_TIME).foldLeftAsync {
            fallbackApi.setDateTime(date)
        }
    }

    override suspend fun setTimeZone(timeZone: String) {
        executeCommandByAction(ACTION_SET_TIMEZONE).foldLeftAsync {
            fallbackApi.setTimeZone(timeZone)
        }
    }

    override suspend fun setVolume(volumeLevel: Int) {
        executeCommandByAction(ACTION_SET_VOLUME).foldLeftAsync {
            fallbackApi.setVolume(volumeLevel)
        }
    }

    override suspend fun update() {
        executeCommandByAction(ACTION_UPDATE).foldLeftAsync {
            fallbackApi.update()
        }
    }

    /**
     * Action strings are compared with == against each command's action, so a command in the JSON
     * must match them exactly, including case.
     */
    companion object {
        private const val SOCKET_METHOD = "socket"
        private const val SERIAL_METHOD = "serial"
        private const val ACTION_POWER_ON = "POWER_ON"
        private const val ACTION_POWER_OFF = "POWER_OFF"
        private const val ACTION_SCREEN_ON = "SCREEN_ON"
        private const val ACTION_SCREEN_OFF = "SCREEN_OFF"
        private const val ACTION_SET_VOLUME = "SET_VOLUME"
        private const val ACTION_GET_VOLUME = "GET_VOLUME"
        private const val ACTION_SET_TIME = "SET_TIME"
        private const val ACTION_SET_TIMEZONE = "SET_TIMEZONE"
        private const val ACTION_GET_TIMEZONE = "GET_TIMEZONE"
        private const val ACTION_SET_BRIGHTNESS = "SET_BRIGHTNESS"
        private const val ACTION_GET_BRIGHTNESS = "GET_BRIGHTNESS"
        private const val ACTION_RESTART = "RESTART"
        private const val ACTION_UPDATE = "UPDATE"
    }
}

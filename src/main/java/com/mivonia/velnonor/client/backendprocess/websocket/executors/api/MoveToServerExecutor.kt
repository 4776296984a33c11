/*
 * Moves the device to another server when a websocket command asks for it. It first normalizes the
 * target address, then confirms the server answers a hello call, then reinstalls the device there.
 * If the command has no install rule key, plain InstallParams are used; with a key, the current
 * device state is fetched and InstallByRuleParams carry the stored device name. The install runs
 * inside a coroutine scope, and its callback asks the client to load the returned content URL when
 * needed. Every failed check logs and returns before installing.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.api

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LoadPageAction
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.tasks.model.InstallByRuleParams
import com.mivonia.velnonor.client.backendprocess.tasks.model.InstallParams
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api.MoveToServerCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class MoveToServerExecutor(
    private val toolBox: ToolBox,
    private val callFactory: CallFactory,
    private val velnonorPreferences: VelnonorPreferences,
    private val backendUseCaseFactory: BackendUseCaseFactory,

    private val velnonorServiceCommunicator: VelnonorServiceCommunicator

) : WebSocketCommandExecutor {
   /**
    * Callers must pass a MoveToServerCommand; any other command type makes the cast throw
    * ClassCastException.
    */
   override suspend fun execute(webSocketCommand: WebSocketCommand) {
        (webSocketCommand as MoveToServerCommand).let { command ->

            val targetServerUrl = toolBox.urlTool.processRawUrl(command.serverAddress)

            // An empty result from processRawUrl is treated as an unusable address, so the command
            // stops before any network call.
            if (targetServerUrl.isEmpty()) {
                Timber.w("Url is not valid! (${command.serverAddress})")
                return
            }

            Timber.i( "Checking target server…")
            val helloServerCall = callFactory.helloServerCall.setServerUrl(targetServerUrl)
            // A false result aborts the move, so no install is attempted against a server that did
            // not answer.
            val serverExists = helloServerCall.runSignageApiTask()
            if (!serverExists) {
                Timber.e("Cannot reach target server! ($targetServerUrl)")
                return
            } else {
                Timber.i( "Target server reached installing…")
            }

            // The activation code, defaulting to an empty string, is handed to the device name
            // lookup.
            val activationCode = velnonorPreferences.deviceProperties.getActivationCode(String.empty)
            val deviceName = velnonorPreferences.deviceProperties.getDeviceName(activationCode)
            // This check runs before the install type is chosen, so an empty device name stops the
            // command even when no rule key is given and plain InstallParams would not use the
            // name.
            if (deviceName.isEmpty()) {
                Timber.e( "Device name is missing! Cannot install device by rule!")
                return
            }
            // An empty installRuleKey selects the plain install path, which needs no device state.
            val installParams = if (command.installRuleKey.isEmpty()) {
                InstallParams(
                    serverUrl = targetServerUrl,
                    isMoveToServer = true
                )
            } else {
                // Device state is fetched only on the rule-based path.
                val deviceState = backendUseCaseFactory.fetchDeviceStateUseCase.execute()
                InstallByRuleParams(
                    serverUrl = targetServerUrl,
                    isMoveToServer = true,
                    deviceState = deviceState,
                    installRuleKey = command.installRuleKey,
                    deviceName = deviceName
                )
            }

            // coroutineScope suspends until every coroutine started in this scope finishes, so
            // execute returns only after install work launched with it completes.
            coroutineScope {
                backendUseCaseFactory.installDeviceUseCase.execute(installParams, this) {
                    // A null right value is treated as a failed install and only logged; the
                    // client is not told.
                    it.rightOrNull.let {
                        if (it == null) {
                            Timber.e("Unable to process register resources!")
                        } else {
                            val currentContentUrl =
                                velnonorServiceCommunicator.getCurrentWebViewUrl()
                            // The page is reloaded if important resources changed or the client
                            // shows a different URL. For example, if nothing important changed and
                            // both URLs match, no action is sent.
                            if (it.isImportantResourceChanged ||
                                currentContentUrl != it.contentUrl
                            ) {
                                // The action name comes from one LoadPageAction instance, while
                                // the data is a second instance with the new url, serialized to
                                // JSON with Gson.
                                velnonorServiceCommunicator.sendActionToClient(
                                    ClientActionBundle(
                                        actionName = LoadPageAction().actionName,
                                        data = Gson().toJson(
                                            LoadPageAction().apply {
                                                url = it.contentUrl
                                            }
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}

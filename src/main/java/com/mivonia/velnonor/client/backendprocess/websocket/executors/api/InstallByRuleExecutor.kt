/*
 * Handles an install-by-rule command: it reads the stored backend URL and device name, fetches the
 * device state, and runs the install use case with the command's rule key. If the URL or the name
 * is empty, it logs an error and returns without installing. On a successful result, it compares
 * the returned content URL with the web view's current URL and may send a Gson-serialized
 * LoadPageAction through the service communicator.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.api

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LoadPageAction
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.tasks.model.InstallByRuleParams
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api.InstallByRuleCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.extensions.empty
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class InstallByRuleExecutor(
    private val velnonorPreferences: VelnonorPreferences,
    private val backendUseCaseFactory: BackendUseCaseFactory,
    private val velnonorServiceCommunicator: VelnonorServiceCommunicator
) : WebSocketCommandExecutor {


    override suspend fun execute(webSocketCommand: WebSocketCommand) {

        // The cast throws ClassCastException if this executor receives any other command type.
        val installByRuleCommand = (webSocketCommand as InstallByRuleCommand)

        if (Timber.treeCount > 0) {
            Timber.i("Installing device by rule…")
        }

        val deviceProperties = velnonorPreferences.deviceProperties


         val backendUrl = deviceProperties.getBackendUrl(String.empty)

        if (backendUrl.isEmpty()) {
            if (Timber.treeCount > 0) {
                Timber.e("Server url is missing! Cannot install device by rule!")
            }
            return
        }

        // The activation code is passed as the default to getDeviceName, so an empty result ends
        // the install.
        val deviceName = velnonorPreferences.deviceProperties.getDeviceName(
            velnonorPreferences.deviceProperties.getActivationCode(
                String.empty
            )
        )
        if (deviceName.isEmpty()) {
            if (Timber.treeCount > 0) {
                Timber.e("Device name is missing! Cannot install device by rule!")
            }
            return
        }

        // The state is fetched before installing so it can go into the request.
        val deviceState = backendUseCaseFactory.fetchDeviceStateUseCase.execute()


        // The arguments are positional: the URL, a fixed false flag, the state, the command's rule
        // key, then the name.
        val requestParams = InstallByRuleParams(
            backendUrl,
            false,
            deviceState,
            installByRuleCommand.installRuleKey,
            deviceName
        )


        // The use case gets this scope, so execute waits for any coroutine it starts here to
        // finish before returning.
        coroutineScope {

            // When rightOrNull is null, the callback returns and the shown page is left unchanged.
            backendUseCaseFactory.installDeviceUseCase.execute(requestParams, this) { result ->
                val installDeviceResult = result.rightOrNull ?: return@execute


                val currentWebViewUrl = velnonorServiceCommunicator.getCurrentWebViewUrl()


                // A reload is sent when the URLs differ, or when an important resource changed
                // even if they match; for example, current and content URL both "a" with no change
                // sends nothing.
                if (installDeviceResult.isImportantResourceChanged || (currentWebViewUrl != installDeviceResult.contentUrl)) {
                    // newInstance uses the class's no-argument constructor and throws if it cannot
                    // call one.
                    val loadPageAction: IClientAction = LoadPageAction::class.java.newInstance()
                    (loadPageAction as LoadPageAction).url = installDeviceResult.contentUrl

                    // The action name and its JSON form travel together in a ClientActionBundle.
                    val fullActionName = loadPageAction.actionName
                    val actionValue = Gson().toJson(loadPageAction)

                    velnonorServiceCommunicator.sendActionToClient(
                        ClientActionBundle(
                            fullActionName,
                            actionValue
                        )
                    )
                }
            }

        }
    }
}

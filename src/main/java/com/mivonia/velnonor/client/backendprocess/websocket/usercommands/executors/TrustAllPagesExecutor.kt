package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.RefreshPageAction
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.TrustAllPages
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class TrustAllPagesExecutor(
    private val velnonorPreferences: VelnonorPreferences,
    private val velnonorServiceCommunicator: VelnonorServiceCommunicator
) : UserCommandExecutor {
    override suspend fun execute(userCommand: UserCommand) {
        val command = userCommand as TrustAllPages

        // The setting is stored before the refresh is sent, so a reload it triggers can read the
        // new value.
        velnonorPreferences.deviceSettings.setTrustAllPagesEnabled(command.enabled)

        // Reflection needs a public no-arg constructor on RefreshPageAction, and it fails at
        // runtime otherwise.
        val refreshAction: IClientAction = RefreshPageAction::class.java.newInstance()

        val actionName = refreshAction.actionName
        // A refresh is sent on every command, whether or not the flag actually changed.
        val extrasData = Gson().toJson(refreshAction)
        val bundle = ClientActionBundle(actionName, extrasData)
        velnonorServiceCommunicator.sendActionToClient(bundle)
    }
}

/*
 * Validates a requested stream delay, stores it in the temporary properties and asks the client
 * process to refresh its page, while out-of-range values are only logged.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.RefreshPageAction
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.SetStreamDelay
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import timber.log.Timber

/**
 * Inclusive bounds in milliseconds, as the error log states.
 */
const val MINIMUM_STREAM_DELAY = 500L
const val MAXIMUM_STREAM_DELAY = 5000L

class SetStreamDelayExecutor(
    private val velnonorPreferences: VelnonorPreferences,
    private val velnonorServiceCommunicator: VelnonorServiceCommunicator
) : UserCommandExecutor {

    override suspend fun execute(userCommand: UserCommand) {
        userCommand as SetStreamDelay

        // Both ends are accepted, so 500 and 5000 pass while 499 and 5001 are rejected.
        if (userCommand.streamTargetDelay >= MINIMUM_STREAM_DELAY
            && userCommand.streamTargetDelay <= MAXIMUM_STREAM_DELAY) {

            velnonorPreferences.temporaryProperties.setStreamDelay(userCommand.streamTargetDelay)
            // Created reflectively, which needs an accessible no-argument constructor on
            // RefreshPageAction and fails at runtime otherwise.
            val action = RefreshPageAction::class.java.newInstance() as IClientAction
            // The bundle carries the action name alongside the action serialized to JSON.
            val actionBundle = ClientActionBundle(action.actionName, Gson().toJson(action))
            // Sent only after the new delay has been stored.
            velnonorServiceCommunicator.sendActionToClient(actionBundle)

        } else {
            Timber.e("Stream delay is not valid! It is lower than 500ms or higher than 5000ms!")
        }

    }
}

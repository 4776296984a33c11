/*
 * Starts rapid preview mode on the client API with the action's duration and minimum wait time,
 * but only when both are set.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.TurnOnRapidPreviewModeAction

class TurnOnRapidPreviewModeActionExecutor : IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        // -1 in either field is treated as a sentinel that cancels the call: duration 5000 with
        // minWaitTime -1 does nothing, while 5000 and 1000 calls turnOnRapidPreviewMode(5000,
        // 1000).
        if ((action as TurnOnRapidPreviewModeAction).duration != -1L &&
            action.minWaitTime != -1L) {
            clientActionInterface.turnOnRapidPreviewMode(
                action.duration, action.minWaitTime)
        }
    }
}

/*
 * Implements the executor contract for the enter-alert-mode action with an empty body, so running
 * it reads neither argument and leaves the client API untouched.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction

class EnterAlertModeActionExecutor : IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        // This action is accepted but triggers nothing here.
    }
}

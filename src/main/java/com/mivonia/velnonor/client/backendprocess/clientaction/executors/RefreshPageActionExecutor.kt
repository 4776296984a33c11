/*
 * Asks the client API to refresh the current page, passing along whether the refresh action
 * requests forcing.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.RefreshPageAction

class RefreshPageActionExecutor : IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        // The force flag goes through unchanged; its effect is decided inside refreshPageAction,
        // not here.
        clientActionInterface.refreshPageAction((action as RefreshPageAction).force)
    }
}

/*
 * Hands the external page address from a load-external-page action to the client API, which does
 * the actual loading.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LoadExternalPageAction

class LoadExternalPageActionExecutor : IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        // The address is passed through as is, with no check or rewrite here; a wrongly routed
        // action type throws ClassCastException.
        clientActionInterface.loadExternalPageAction(
            (action as LoadExternalPageAction).externalPageUrl)
    }
}

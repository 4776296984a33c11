/*
 * Passes the address of a load-page action to the client API's loadPage, which performs the load.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LoadPageAction

class LoadPageActionExecutor : IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        // The URL is forwarded unchanged; any other action type routed here makes the cast throw.
        clientActionInterface.loadPage((action as LoadPageAction).url)
    }
}

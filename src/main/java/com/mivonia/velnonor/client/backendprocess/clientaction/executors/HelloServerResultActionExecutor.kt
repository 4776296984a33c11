/*
 * Reports the outcome of a hello-server check to the client API by passing on the action's
 * reachable value.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.HelloServerResultAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction

class HelloServerResultActionExecutor : IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        // The cast fails with ClassCastException for any other action type; the reachable value is
        // handed over unchanged.
        clientActionInterface.onHelloServer(
            (action as HelloServerResultAction).reachable)
    }
}

/*
 * Asks the client API for content data on the sensor port named by a get-content-data action,
 * skipping the request when no port is given.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.GetContentDataAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction

class GetContentDataActionExecutor : IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        val port = (action as GetContentDataAction).sensorPort
        // A null port ends the call early, so getContentData only ever receives a non-null port
        // and a portless action is dropped without any error.
        port ?: return
        clientActionInterface.getContentData(port)
    }
}

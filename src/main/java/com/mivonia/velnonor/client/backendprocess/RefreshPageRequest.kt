/*
 * Sends the client a refresh-page action through the service's communicator, serialized to JSON
 * and tagged with the action's own name.
 */
package com.mivonia.velnonor.client.backendprocess

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.RefreshPageAction

private class RefreshPageRequest(private val service: VelnonorBackendService) : () -> Unit {
    override fun invoke() {
        service.velnonorServiceCommunicator.let {
            // newInstance needs an accessible no-argument constructor, or it throws.
            val refreshPageAction = RefreshPageAction::class.java.newInstance()
            it.sendActionToClient(
                ClientActionBundle(refreshPageAction.actionName, Gson().toJson(refreshPageAction))
            )
        }
    }
}

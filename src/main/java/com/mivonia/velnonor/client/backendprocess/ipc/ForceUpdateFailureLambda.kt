/*
 * Handles a failed forced update. Every failure goes to UpdateFailureHandler first, and only an
 * UpdateFailure also sends the client an ErrorMessageAction carrying the failure's message. The
 * action is created by reflection, serialized with Gson, and bundled under its actionName before
 * being handed to the service.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.ErrorMessageAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateFailureHandler
import com.mivonia.velnonor.client.backendprocess.features.update.failure.UpdateFailure

import info.velnonor.functional.Failure

class ForceUpdateFailureLambda(private val service: VelnonorServiceInterfaceImp) :
    (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        UpdateFailureHandler.handleUpdateFailure(failure)

        if (failure is UpdateFailure) {
            val action: IClientAction = ErrorMessageAction::class.java.newInstance()
            (action as ErrorMessageAction).message = failure.message
            val clientAction = ClientActionBundle(action.actionName, Gson().toJson(action))
            service.sendActionToClient(clientAction)
        }
    }
}

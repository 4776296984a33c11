/*
 * Handles an install use case result by recording success in a shared flag and turning the LEDs
 * off. On success, it compares the current web view URL with the result's content URL and sends
 * the client either a refresh or a load-page action. The service's install-running flag is cleared
 * at the end of both the failure path and the success path.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LoadPageAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.RefreshPageAction
import com.mivonia.velnonor.client.backendprocess.usecase.InstallDeviceUseCaseResult

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

import kotlin.jvm.internal.Ref

import timber.log.Timber

class ExecuteInstallContinuation(
    private val isSuccessful: Ref.BooleanRef,
    private val service: VelnonorServiceInterfaceImp
) :
    suspend (Either<Failure, InstallDeviceUseCaseResult>) -> Unit {
    override suspend fun invoke(either: Either<Failure, InstallDeviceUseCaseResult>) {
        // This is set first, so the caller sees a Left result as false even when the early return
        // below is taken.
        isSuccessful.element = either.isRight
        val installDeviceUseCaseResult = either.rightOrNull
        service.sensorManager.turnLedsOff()
        // On a Left result, this logs only when a Timber tree is planted, then clears the running
        // flag without sending any action.
        if (installDeviceUseCaseResult == null) {
            if (Timber.treeCount > 0) Timber.e(null as Throwable?, "Unable to process register resources!")
            service.isInstallTaskAlreadyRunning = false
            return
        }
        //If content url is the same as current url and the resources are changed, perform
        //a REFRESH action
        val currentWebViewUrl = service.getCurrentWebViewUrl()
        // Example: if the current URL equals contentUrl and isImportantResourceChanged is true, a
        // refresh is sent. The same URL without a change sends nothing. A different URL loads
        // contentUrl.
        if (currentWebViewUrl == installDeviceUseCaseResult.contentUrl &&
            installDeviceUseCaseResult.isImportantResourceChanged
        ) {
            // Creating the action by reflection needs a no-argument constructor; Gson serializes
            // the action, which is paired with its actionName in the bundle.
            val action: IClientAction = RefreshPageAction::class.java.newInstance()
            val clientAction = ClientActionBundle(action.actionName, Gson().toJson(action))
            service.sendActionToClient(clientAction)
        }
        // If the current Url is not the same as the new one, make sure the device lands on
        // the new page.
        else if (currentWebViewUrl != installDeviceUseCaseResult.contentUrl) {
            val action: IClientAction = LoadPageAction::class.java.newInstance()
            (action as LoadPageAction).url = installDeviceUseCaseResult.contentUrl
            val clientAction = ClientActionBundle(action.actionName, Gson().toJson(action))
            service.sendActionToClient(clientAction)
        }
        service.isInstallTaskAlreadyRunning = false
    }
}

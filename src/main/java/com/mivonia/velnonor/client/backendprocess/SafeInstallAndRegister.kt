/*
 * Handles the result of device installation. On success, it tells the client to load the content
 * URL when important resources changed or the web view shows a different URL. On failure, it only
 * logs.
 */
package com.mivonia.velnonor.client.backendprocess

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LoadPageAction
import com.mivonia.velnonor.client.backendprocess.usecase.InstallDeviceUseCaseResult
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import timber.log.Timber

internal suspend fun VelnonorBackendService.safeInstallAndRegister(
    either: Either<Failure, InstallDeviceUseCaseResult>
) {
    val data = either.rightOrNull
    if (data != null) {
        val currentContentUrl = velnonorServiceCommunicator.getCurrentWebViewUrl()
        // For example, if no important resource changed and the view is already on the content
        // URL, nothing is sent. Either condition alone triggers a load.
        if (data.isImportantResourceChanged || currentContentUrl != data.contentUrl) {
            val url = data.contentUrl
            val loadPageAction = LoadPageAction::class.java.newInstance()
            loadPageAction.url = url
            velnonorServiceCommunicator.sendActionToClient(
                ClientActionBundle(
                    loadPageAction.actionName,
                    Gson().toJson(loadPageAction)
                )
            )
        }
    } else {
        Timber.e("Unable to process register resources!")
    }
}

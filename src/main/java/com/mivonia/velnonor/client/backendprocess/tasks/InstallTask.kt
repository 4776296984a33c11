/*
 * Moves or installs a device to a server, choosing between a fresh install and a registration by
 * whether a device id is already stored. It returns a network failure when offline. Otherwise it
 * points the API provider and the URL tool at the target server, then hands over to the inherited
 * install or register step and passes the device state along.
 */
package com.mivonia.velnonor.client.backendprocess.tasks

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.InstallResponseProcessor
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.RegisterResponseProcessor
import com.mivonia.velnonor.client.backendprocess.tasks.model.InstallParams
import com.mivonia.velnonor.client.backendprocess.usecase.CacheRegisterResourcesData
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.functional.Either
import info.velnonor.utils.connectivity.ConnectivityMonitor
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber

class InstallTask(
    callFactory: CallFactory,
    installResponseProcessor: InstallResponseProcessor,
    registerResponseProcessor: RegisterResponseProcessor,
    private val connectivityMonitor: ConnectivityMonitor,
    private val networkApiProvider: NetworkApiProvider,
    private val velnonorPreferences: VelnonorPreferences,
    private val toolBox: ToolBox
) : BaseInstallTask<InstallParams>(callFactory, installResponseProcessor, registerResponseProcessor) {

    override suspend fun execute(param: InstallParams): Either<TaskFailure, CacheRegisterResourcesData> {
        if (!connectivityMonitor.isConnected) {
            return Either.Left(TaskFailure.NetworkError)
        }
        // Guards the log call so the message is only built when a Timber tree is planted.
        if (Timber.treeCount > 0) {
            Timber.i("${if (param.isMoveToServer) "Moving" else "Installing"} device to ${param.serverUrl}")
        }
        networkApiProvider.setServerBaseUrl(param.serverUrl)
        toolBox.urlTool.serverUrl = param.serverUrl
        // With a device id already stored, install is skipped and register runs with the move
        // flag; with no id, install runs and the move flag is not passed on.
        return if (velnonorPreferences.deviceProperties.deviceId != null) {
            register(param.isMoveToServer, param.deviceState)
        } else {
            install(param.deviceState)
        }
    }
}

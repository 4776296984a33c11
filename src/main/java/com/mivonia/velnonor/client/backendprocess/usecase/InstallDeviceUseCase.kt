/*
 * Runs either the install-by-rule task or the install task, picked by the params subtype. On
 * failure it points the network provider and URL tool back at the backend URL stored before the
 * install. On success it opens the WebSocket, repoints time sync, saves the new backend URL and
 * updates the user agent's device id. It then caches the register response and rotates the cache,
 * and that caching result becomes the use case's result.
 */
package com.mivonia.velnonor.client.backendprocess.usecase

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.common.networking.UserAgentProvider
import com.mivonia.velnonor.client.backendprocess.tasks.TaskFactory
import com.mivonia.velnonor.client.backendprocess.tasks.model.BaseInstallParams
import com.mivonia.velnonor.client.backendprocess.tasks.model.InstallByRuleParams
import com.mivonia.velnonor.client.backendprocess.tasks.model.InstallParams
import com.mivonia.velnonor.client.backendprocess.usecase.cache.RotateCacheUseCase
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketConnection
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.functional.UseCase.None
import info.velnonor.sync.TimeSyncController
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox

import kotlinx.coroutines.coroutineScope

import timber.log.Timber

class InstallDeviceUseCase(
    private val toolBox: ToolBox,
    private val taskFactory: TaskFactory,
    private val userAgentProvider: UserAgentProvider,
    private val networkApiProvider: NetworkApiProvider,
    private val timeSyncController: TimeSyncController,
    private val rotateCacheUseCase: RotateCacheUseCase,
    private val webSocketConnection: WebSocketConnection,
    private val velnonorPreferences: VelnonorPreferences,
    private val cacheRegisterResourcesUseCase: CacheRegisterResourcesUseCase
) : UseCase<InstallDeviceUseCaseResult, BaseInstallParams>() {

    private val currentServerUrl: String = velnonorPreferences.deviceProperties
        .getBackendUrl(defaultValue = String.empty)

    override suspend fun run(params: BaseInstallParams): Either<Failure, InstallDeviceUseCaseResult> {
        // Any other BaseInstallParams subtype returns UnknownError at once, without running any
        // task.
        val installResult: Either<Failure, CacheRegisterResourcesData> = when (params) {
            is InstallByRuleParams -> taskFactory.installByRuleTask.execute(params)
            is InstallParams -> taskFactory.installTask.execute(params)
            else -> return Left(Failure.UnknownError)
        }

        // Task failures go to onTaskFailure and successes to onTaskSuccess, together with the
        // original params.
        return installResult.foldAsync(::onTaskFailure) { onTaskSuccess(params, it) }
    }

    private fun onTaskFailure(failure: Failure): Either<Failure, InstallDeviceUseCaseResult> {
        // An empty stored URL leaves the network and URL-tool settings as they are.
        if (currentServerUrl.isNotEmpty()) {
            networkApiProvider.setServerBaseUrl(currentServerUrl)
            toolBox.urlTool.serverUrl = currentServerUrl
        }
        return Left(failure)
    }

    @Suppress("ReturnCount", "NestedBlockDepth")
    private suspend fun onTaskSuccess(
        params: BaseInstallParams,
        cacheRegisterResourcesData: CacheRegisterResourcesData
    ): Either<Failure, InstallDeviceUseCaseResult> {
        Timber.i("Install/register process was successful!")

        val deviceId = velnonorPreferences.deviceProperties
            .getDeviceId(defaultValue = String.empty)

        // The socket is only opened when a device id is already stored; with an empty id this step
        // is skipped.
        if (deviceId.isNotEmpty()) {
            Timber.d("Create WebSocketConnection to ${params.serverUrl} + $deviceId")
            webSocketConnection.create(params.serverUrl)
            webSocketConnection.connect(deviceId)
        }

        timeSyncController.refreshServerUrl(serverUrl = params.serverUrl)
        velnonorPreferences.deviceProperties.backendUrl = params.serverUrl
        userAgentProvider.deviceId =
            velnonorPreferences.deviceProperties
                .getDeviceId(defaultValue = String.empty)

        // Stays an unknown error unless the caching callback delivers a result
        var cacheResult: Either<Failure, InstallDeviceUseCaseResult> = Left(Failure.UnknownError)
        coroutineScope {
            cacheRegisterResourcesUseCase.execute(
                params = cacheRegisterResourcesData,
                scope = this
            ) { r ->
                cacheResult = r
                // The cache is rotated after every caching callback, whether r is a success or a
                // failure.
                rotateCacheUseCase.execute(
                    params = None(),
                    scope = this
                )
            }
        }

        // Any non-success, including the callback never running, returns the failure held in
        // cacheResult.
        val result = cacheResult.getRightOrNull() ?: return cacheResult.asLeft()

        Timber.i("Register response caching finished")

        return Right(result)
    }
}

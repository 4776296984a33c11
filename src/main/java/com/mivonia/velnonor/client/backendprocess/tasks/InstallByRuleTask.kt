/*
 * Installs a device on a server by an install rule key, then registers it through the inherited
 * register step. The flow stops early with a network failure when offline. Otherwise it points the
 * URL tool and the API provider at the target server and runs the install-by-rule call. Only when
 * that call yields a device id does it store the id in device properties and register; a null id
 * ends as Fail.
 */
package com.mivonia.velnonor.client.backendprocess.tasks

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.InstallResponseProcessor
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.RegisterResponseProcessor
import com.mivonia.velnonor.client.backendprocess.tasks.model.InstallByRuleParams
import com.mivonia.velnonor.client.backendprocess.usecase.CacheRegisterResourcesData
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.functional.Either
import info.velnonor.utils.connectivity.ConnectivityMonitor
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.UrlTool
import timber.log.Timber

class InstallByRuleTask(
    toolBox: ToolBox,
    installResponseProcessor: InstallResponseProcessor,
    registerResponseProcessor: RegisterResponseProcessor,
    private val callFactory: CallFactory,
    private val connectivityMonitor: ConnectivityMonitor,
    private val networkApiProvider: NetworkApiProvider,
    private val velnonorPreferences: VelnonorPreferences
) :
    BaseInstallTask<InstallByRuleParams>(callFactory, installResponseProcessor, registerResponseProcessor) {
    /**
     * Read from the tool box on first use, not when the task is constructed.
     */
    private val urlTool: UrlTool by lazy { toolBox.urlTool }

    override suspend fun execute(param: InstallByRuleParams): Either<TaskFailure, CacheRegisterResourcesData> {
        if (!connectivityMonitor.isConnected) {
            return Either.Left(TaskFailure.NetworkError)
        }
        // Skips building the log string when no Timber tree is planted.
        if (Timber.treeCount > 0) {
            Timber.i("${if (param.isMoveToServer) "Moving" else "Installing"} device by rule: ${param.installRuleKey} to ${param.serverUrl}")
        }
        // Both targets switch to the new server before the call runs, so the install call and the
        // registration are both issued after the switch.
        urlTool.serverUrl = param.serverUrl
        networkApiProvider.setServerBaseUrl(param.serverUrl)
        val call =
            callFactory.installByRuleCall.setDeviceName(param.deviceName)
                .setInstallKey(param.installRuleKey)

        val deviceId = call.runSignageApiTask()
        return if (deviceId != null) {
            velnonorPreferences.deviceProperties.deviceId = deviceId
            return register(param.isMoveToServer)
        } else Either.Left(TaskFailure.Fail)
    }
}

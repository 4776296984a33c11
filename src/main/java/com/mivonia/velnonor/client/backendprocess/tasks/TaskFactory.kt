/*
 * Builds the backend tasks from one set of injected dependencies. Each property is a getter, so
 * every access constructs a fresh task instance rather than returning a stored one. Callers that
 * read a property twice get two separate tasks.
 */
package com.mivonia.velnonor.client.backendprocess.tasks

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.features.log.LogComponent
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.InstallResponseProcessor
import com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor.RegisterResponseProcessor
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.connectivity.ConnectivityMonitor
import info.velnonor.wb_tools.ToolBox

class TaskFactory(
    private val toolBox: ToolBox,
    private val callFactory: CallFactory,
    private val logComponent: LogComponent,
    private val networkApiProvider: NetworkApiProvider,
    private val connectivityMonitor: ConnectivityMonitor,
    private val velnonorPreferences: VelnonorPreferences,
    private val installResponseProcessor: InstallResponseProcessor,
    private val registerResponseProcessor: RegisterResponseProcessor
) {

    /**
     * Only the upload log task takes the log component.
     */
    val uploadLogTask: UploadLogTask
        get() = UploadLogTask(logComponent, velnonorPreferences, callFactory)

    val previewUploadTask: PreviewUploadTask
        get() = PreviewUploadTask(callFactory, toolBox)


    /**
     * Arguments are positional and follow InstallTask's constructor order, which differs from
     * InstallByRuleTask's.
     */
    val installTask: InstallTask
        get() = InstallTask(
            callFactory,
            installResponseProcessor,
            registerResponseProcessor,
            connectivityMonitor,
            networkApiProvider,
            velnonorPreferences,
            toolBox,
        )

    /**
     * The tool box comes first and callFactory fourth here, matching InstallByRuleTask's
     * constructor order.
     */
    val installByRuleTask: InstallByRuleTask
        get() = InstallByRuleTask(
            toolBox,
            installResponseProcessor,
            registerResponseProcessor,
            callFactory,
            connectivityMonitor,
            networkApiProvider,
            velnonorPreferences,
        )
}

/*
 * Handles a command to install an application: it downloads the file at the command's URL, writes
 * the response body to the device manager's install file location, checks it with validateApk, and
 * only then asks the device manager to install it. A local flag carries the result of the write
 * out of the response callback. A failed download, write or validation ends in an error log
 * instead of an install.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.InstallApplicationCommand
import info.velnonor.network_core.networking.response.handleResponse
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.file.FileTool
import timber.log.Timber
import java.io.IOException

class InstallApplicationExecutor(
    toolBox: ToolBox,
    private val networkApiProvider: NetworkApiProvider,
    private val deviceManager: DeviceManager
) : WebSocketCommandExecutor {

    /**
     * Resolved from the toolBox on first access, so building the executor does not touch the file
     * tool.
     */
    private val fileTool: FileTool by lazy {
        toolBox.fileTool
    }

    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // Only an InstallApplicationCommand may be routed here; any other command type makes this
        // cast throw ClassCastException.
        val command = webSocketCommand as InstallApplicationCommand

        var isSuccessFull = false

        // runCatching swallows anything thrown by the download or the response handling, so such a
        // failure leaves isSuccessFull false and ends at the error log below.
        runCatching {
            val apiResult = networkApiProvider.velnonorSignageApi.downloadFile(command.url)
            apiResult.handleResponse({
                try {
                    fileTool.writeFromInputStreamToFile(it.body.byteStream(), deviceManager.installApplicationFileLocation)
                    isSuccessFull = true
                } catch (e: IOException) {
                    // a failed write leaves isSuccessFull false
                }
            })
        }

        if (isSuccessFull) {
            val file = deviceManager.installApplicationFileLocation
            // A file that is written but not valid is never installed; control falls through to
            // the error log.
            if (fileTool.validateApk(file.absolutePath)) {
                deviceManager.installApplication(deviceManager.installApplicationFileLocation)
                return
            }
        }

        if (Timber.treeCount > 0) {
            Timber.e("Error downloading apk file.")
        }
    }
}

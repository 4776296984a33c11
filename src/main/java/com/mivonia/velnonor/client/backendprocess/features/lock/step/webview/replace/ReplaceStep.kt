/*
 * Supplies the shared APK download for replace steps: it fetches a URL through the signage API and
 * streams the response body into a file.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.features.lock.step.Step
import info.velnonor.network_core.networking.response.handleResponse
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber
import java.io.File
import java.io.IOException

abstract class ReplaceStep(
    toolBox: ToolBox,
    private val networkApiProvider: NetworkApiProvider,
) : Step {

    private val fileTool = toolBox.fileTool

    /**
     * Returns true only when the callback passed to handleResponse wrote the body without an
     * IOException; anything thrown elsewhere is caught by runCatching and leaves the result false.
     */
    suspend fun downloadApk(url: String, outputFile: File): Boolean {
        var result = false
        runCatching {
            networkApiProvider.velnonorSignageApi.downloadFile(url)
                .handleResponse({ responseBody ->
                    try {
                        fileTool.writeFromInputStreamToFile(responseBody.body.byteStream(), outputFile)
                        result = true
                    } catch (e: IOException) {
                        Timber.withIfDebug { Timber.e("Unable to download Boot animation!") }
                    }
                })
        }
        return result
    }
}

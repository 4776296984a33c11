/*
 * Turns each URL into a cache URL on the IO dispatcher, dropping any for which
 * createCacheUrlOrNull gives null. It asks the communicator to download the filtered list and
 * returns that same list, which holds fewer entries than the input when any URL is rejected.
 */
package com.mivonia.velnonor.client.clientprocess.common.cache.usecase

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import info.velnonor.wb_tools.ToolBox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadMissingVideoUseCase(
    private val toolBox: ToolBox,
    private val velnonorClientCommunicator: VelnonorClientCommunicator
) {

    suspend fun downloadAndReturnUri(videoUriList: List<String>): List<String> {
        return withContext(Dispatchers.IO) {
            val newVideoUriList = mutableListOf<String>()
            videoUriList.forEach {
                toolBox.urlTool.createCacheUrlOrNull(it)?.let { uri  -> newVideoUriList.add(uri) }
            }
            velnonorClientCommunicator.downloadMissingVideo(newVideoUriList)
            newVideoUriList
        }
    }

}

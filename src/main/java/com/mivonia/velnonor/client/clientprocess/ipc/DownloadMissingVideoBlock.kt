/*
 * Wraps one backend call that passes the stored list of video URIs, as given, to
 * downloadMissingVideo.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface

internal class DownloadMissingVideoBlock(private val videoUriList: List<String>) :
    Function1<VelnonorServiceInterface, Unit> {
    override fun invoke(callBackendProcess: VelnonorServiceInterface) {
        callBackendProcess.downloadMissingVideo(videoUriList)
    }
}

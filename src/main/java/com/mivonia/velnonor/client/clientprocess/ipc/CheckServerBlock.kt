/*
 * Wraps one backend call that logs at debug level and then forwards the stored url to
 * checkServerUrl, passing a null url through unchanged.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import timber.log.Timber

internal class CheckServerBlock(private val url: String?) :
    Function1<VelnonorServiceInterface, Unit> {
    override fun invoke(callBackendProcess: VelnonorServiceInterface) {
        Timber.d("Calling HelloServer to validate the url.")
        callBackendProcess.checkServerUrl(url)
    }
}

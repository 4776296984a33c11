/*
 * Wraps one backend call that logs the stored url at debug level and then passes it to
 * callWebhook.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import timber.log.Timber

internal class CallWebhookBlock(private val url: String) :
    Function1<VelnonorServiceInterface, Unit> {
    override fun invoke(callBackendProcess: VelnonorServiceInterface) {
        Timber.d("Calling webhook: $url")
        callBackendProcess.callWebhook(url)
    }
}

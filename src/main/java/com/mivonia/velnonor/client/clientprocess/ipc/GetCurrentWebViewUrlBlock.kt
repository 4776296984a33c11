/*
 * Copies the current WebView url into a caller-supplied Ref; listeners that are not
 * WebViewListener leave the Ref unchanged.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

internal class GetCurrentWebViewUrlBlock(private val currentWebViewUrl: Ref.ObjectRef<String?>) :
    Function1<VelnonorClientCommunicator.VelnonorClientCommunicatorListener, Unit> {
    override fun invoke(notifyObservers: VelnonorClientCommunicator.VelnonorClientCommunicatorListener) {
        if (notifyObservers is VelnonorClientCommunicator.WebViewListener) {
            // Blocks the calling thread until the suspend getter returns, so the Ref is set before
            // invoke returns.
            runBlocking {
                currentWebViewUrl.element = notifyObservers.getCurrentWebViewUrl()
            }
        }
    }
}

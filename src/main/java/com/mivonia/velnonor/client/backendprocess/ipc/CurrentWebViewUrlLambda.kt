/*
 * Copies the client interface's current web view URL into a shared reference that the caller reads
 * after invoking this.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorClientInterface

import kotlin.jvm.internal.Ref

class CurrentWebViewUrlLambda(private val webViewUrl: Ref.ObjectRef<String>) :
    (VelnonorClientInterface) -> Unit {
    override fun invoke(it: VelnonorClientInterface) {
        webViewUrl.element = it.getCurrentWebViewUrl()
    }
}

/*
 * Wraps one web-resource request as a function over the backend interface; invoking it puts
 * whatever handleWebResource returns into the shared ref, and the caller reads the response from
 * there afterwards.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import kotlin.jvm.internal.Ref

internal class HandleWebResourceCallback(
    private val resWebResourceResponseData: Ref.ObjectRef<Any?>,
    private val url: String,
    private val requestHeaders: Map<String, String>,
) : (VelnonorServiceInterface) -> Unit {
    override fun invoke(backend: VelnonorServiceInterface) {
        // The ref holds the result untyped as Any?, and it keeps its earlier value until invoke
        // runs.
        resWebResourceResponseData.element = backend.handleWebResource(
            this.url,
            this.requestHeaders
        )
    }
}

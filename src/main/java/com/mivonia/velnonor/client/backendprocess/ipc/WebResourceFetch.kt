/*
 * Runs the web resource use case for one URL and its headers, suspends until WebResourceResumer
 * delivers the response or null, then stores the outcome in a ref the caller shares.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import com.mivonia.velnonor.client.clientprocess.common.cache.WebResourceResponseData
import com.mivonia.velnonor.client.backendprocess.usecase.cache.FetchWebResourceData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.jvm.internal.Ref.ObjectRef

internal class WebResourceFetch(
    private val webResourceResponseData: ObjectRef<WebResourceResponseData?>,
    private val url: String,
    private val requestHeaders: Map<Any?, Any?>?,
    private val imp: VelnonorServiceInterfaceImp
) {
    suspend fun invoke(scope: CoroutineScope) {
        // requestHeaders must be non-null, because the cast to a non-null Map fails on null. Since
        // generics are erased, a wrong key or value type only fails later, where an entry is read
        // as a String.
        @Suppress("UNCHECKED_CAST")
        val data = FetchWebResourceData(url, requestHeaders as Map<String, String>)
        // The use case runs in the scope passed by the caller. The ref keeps its old value until
        // the resumer resumes this continuation.
        webResourceResponseData.element =
            suspendCancellableCoroutine { cont ->
                imp.backendUseCaseFactory.fetchWebResourceUseCase.execute(
                    data,
                    scope,
                    WebResourceResumer(cont)
                )
            }
    }
}

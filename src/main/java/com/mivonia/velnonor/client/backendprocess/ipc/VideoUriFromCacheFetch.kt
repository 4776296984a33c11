/*
 * Turns the callback-based video resource use case into a suspending call, parses the returned
 * string into a Uri and stores it in a ref the caller shares.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import android.net.Uri

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.jvm.internal.Ref.ObjectRef
import timber.log.Timber

internal class VideoUriFromCacheFetch(
    private val resUri: ObjectRef<Uri?>,
    private val imp: VelnonorServiceInterfaceImp,
    private val videoUri: String) {
    /**
     * A failed result stores null instead of throwing. If the coroutine was already cancelled when
     * the callback fires, the resume handler logs the cause and the ref keeps its earlier value.
     */
    suspend fun invoke() {
        // Waits for the use case callback and stores its result in the shared ref
        resUri.element =
            suspendCancellableCoroutine<Uri?> { cont ->
                imp.backendUseCaseFactory.fetchVideoResourceUseCase.execute(
                    videoUri,
                    imp.scope,
                    { result -> cont.resume(result.rightOrNull?.let(Uri::parse)) { Timber.e(it) } }
                )
            }
    }
}

/*
 * Looks up the stored video URI in the backend cache and writes the answer into resUri,
 * overwriting whatever it held.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import kotlin.jvm.internal.Ref

internal class GetVideoUriFromCacheBlock(
    private val resUri: Ref.ObjectRef<String?>,
    private val videoUri: String
) : Function1<VelnonorServiceInterface, Unit> {
    override fun invoke(callBackendProcessBlocking: VelnonorServiceInterface) {
        resUri.element = callBackendProcessBlocking.getVideoUriFromCache(videoUri)
    }
}

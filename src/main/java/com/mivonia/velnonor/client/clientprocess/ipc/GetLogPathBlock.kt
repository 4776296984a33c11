/*
 * Stores the backend's log path in a caller-supplied Ref, where the caller reads it after the
 * block has run.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import info.velnonor.utils.extensions.getEmpty
import kotlin.jvm.internal.Ref

internal class GetLogPathBlock(private val getLogResult: Ref.ObjectRef<String?>) :
    Function1<VelnonorServiceInterface, Unit> {
    override fun invoke(callBackendProcessBlocking: VelnonorServiceInterface) {
        // A null path from the backend is stored as String.getEmpty() instead, so a successful
        // call never leaves null here.
        getLogResult.element = callBackendProcessBlocking.getLogPath() ?: String.getEmpty()
    }
}

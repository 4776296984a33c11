/*
 * Writes the backend's server time into a caller-supplied LongRef, which the caller reads after
 * the block has run.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import kotlin.jvm.internal.Ref

internal class GetServerTimeBlock(private val time: Ref.LongRef) :
    Function1<VelnonorServiceInterface, Unit> {
    override fun invoke(callBackendProcessBlocking: VelnonorServiceInterface) {
        time.element = callBackendProcessBlocking.getServerTime()
    }
}

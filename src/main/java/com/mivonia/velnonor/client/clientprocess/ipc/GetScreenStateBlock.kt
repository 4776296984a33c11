/*
 * Writes the backend's boolean screen state into a caller-supplied BooleanRef, since this
 * Unit-returning block cannot return it directly.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import kotlin.jvm.internal.Ref

internal class GetScreenStateBlock(private val screenState: Ref.BooleanRef) :
    Function1<VelnonorServiceInterface, Unit> {
    override fun invoke(callBackendProcessBlocking: VelnonorServiceInterface) {
        screenState.element = callBackendProcessBlocking.getScreenState()
    }
}

/*
 * Triggers saveLog on the backend and records its boolean result in the caller's ref, which stays
 * unchanged if invoke never runs.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import kotlin.jvm.internal.Ref

internal class SaveLogCallback(
    private val saveLogResult: Ref.BooleanRef,
) : (VelnonorServiceInterface) -> Unit {
    override fun invoke(backend: VelnonorServiceInterface) {
        this.saveLogResult.element = backend.saveLog()
    }
}

/*
 * Suspends on the implementation's install call for one server URL and stores the boolean result
 * in a ref the caller owns.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import kotlin.jvm.internal.Ref.BooleanRef

internal class InstallDeviceTask(
    private val installResult: BooleanRef,
    private val imp: VelnonorServiceInterfaceImp,
    private val serverUrl: String
) {
    suspend operator fun invoke() {
        installResult.element = imp.install(serverUrl)
    }
}

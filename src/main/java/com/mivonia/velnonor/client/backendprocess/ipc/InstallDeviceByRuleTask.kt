/*
 * Runs a rule-based install through the service implementation and writes the boolean outcome into
 * a ref that the caller owns and reads afterwards.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import kotlin.jvm.internal.Ref.BooleanRef

internal class InstallDeviceByRuleTask(
    private val installResult: BooleanRef,
    private val imp: VelnonorServiceInterfaceImp,
    private val serverUrl: String,
    private val installRuleKey: String,
    private val deviceName: String
) {
    /**
     * The ref is only written once installByRule returns, so the caller must read it after this
     * call completes.
     */
    suspend operator fun invoke() {
        installResult.element =
            imp.installByRule(
                serverUrl,
                installRuleKey,
                deviceName
            )
    }
}

package com.mivonia.velnonor.client.backendprocess.ipc

import unnamed.BooleanRef

internal class InstallDeviceByRuleTask(
    private val installResult: BooleanRef,
    private val imp: VelnonorServiceInterfaceImp,
    private val serverUrl: String,
    private val installRuleKey: String,
    private val deviceName: String
) {
    /**
     * Like InstallDeviceTask, but installs by rule key and device name into the same flag.
     */
    suspend operator fun invoke() {
        installResult.b =
            imp.installByRule(
                serverUrl,
                installRuleKey,
                deviceName
            )
    }
}

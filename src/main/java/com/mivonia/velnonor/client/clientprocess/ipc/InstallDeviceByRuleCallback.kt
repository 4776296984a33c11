/*
 * Asks the backend to install the device under a rule key and a device name built from the build
 * brand and model, then stores the boolean outcome in the shared ref for the caller to read once
 * invoke returns.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import android.os.Build
import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class InstallDeviceByRuleCallback(
    private val installResult: Ref.BooleanRef,
    private val serverUrl: String,
    private val installRuleKey: String,
) : (VelnonorServiceInterface) -> Unit {
    override fun invoke(backend: VelnonorServiceInterface) {
        if (Timber.treeCount > 0)
            Timber.d("Install by rule called!")

        // Brand and model are joined by one space, so brand "A" and model "B" give "A B".
        val deviceName = "${Build.BRAND} ${Build.MODEL}"
        this.installResult.element =
            backend.installDeviceByRule(this.serverUrl, this.installRuleKey, deviceName)
    }
}

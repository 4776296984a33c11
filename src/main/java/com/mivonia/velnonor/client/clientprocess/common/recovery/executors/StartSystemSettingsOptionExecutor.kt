/*
 * Holds no state and launches no coroutine; execute passes the resource provider's context
 * straight to Tools.startSettings.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery.executors

import com.mivonia.utils.tools.Tools
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider

class StartSystemSettingsOptionExecutor(private val recoveryMenuResourceProvider: RecoveryMenuResourceProvider) : MenuOptionExecutor {

    override fun execute() {
        Tools.startSettings(recoveryMenuResourceProvider.context)
    }
}

package com.mivonia.velnonor.client.backendprocess.ipc

import com.mivonia.velnonor.client.common.appsate.signage.SignageAppState

/**
 * An action for notifying client about lock state changes
 *
 * @property isLocking may be <code>true</code> or <code>false</code>
 * @constructor Creates a new action
 */
internal class LockStateChangeAction(private val isLocking: Boolean) : (SignageAppState) -> Unit {
    override fun invoke(state: SignageAppState) {
        // Forwards the flag unchanged, so each action applies exactly one lock icon state.
        state.lockIconState = isLocking
    }
}

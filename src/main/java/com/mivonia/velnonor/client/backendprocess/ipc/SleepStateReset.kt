/*
 * A function object that clears the sleep flag on whatever signage app state it is applied to.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import com.mivonia.velnonor.client.common.appsate.signage.SignageAppState

internal object SleepStateReset : (SignageAppState) -> Unit {
    override fun invoke(state: SignageAppState) {
        state.sleepState = false
    }
}

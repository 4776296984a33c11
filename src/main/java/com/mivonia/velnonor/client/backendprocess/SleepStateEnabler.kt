/*
 * Sets the sleep flag on whatever signage app state it is applied to.
 */
package com.mivonia.velnonor.client.backendprocess

import com.mivonia.velnonor.client.common.appsate.signage.SignageAppState

private object SleepStateEnabler : (SignageAppState) -> Unit {
    override fun invoke(state: SignageAppState) {
        state.sleepState = true
    }
}

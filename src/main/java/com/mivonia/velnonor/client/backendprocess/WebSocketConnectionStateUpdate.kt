/*
 * When applied, it writes a connection status fixed at construction into the signage app state's
 * web socket flag.
 */
package com.mivonia.velnonor.client.backendprocess

import com.mivonia.velnonor.client.common.appsate.signage.SignageAppState

private class WebSocketConnectionStateUpdate(private val isConnected: Boolean) :
    (SignageAppState) -> Unit {

    override fun invoke(state: SignageAppState) {
        state.webSocketConnectionState = isConnected
    }
}

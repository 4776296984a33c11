/*
 * Declares two lifecycle calls, initialize and destroy, neither taking arguments nor returning
 * values; the interface enforces no call order.
 */
package com.mivonia.velnonor.client.backendprocess.features.state

interface IStateSyncHandler {
    fun initialize()

    fun destroy()
}

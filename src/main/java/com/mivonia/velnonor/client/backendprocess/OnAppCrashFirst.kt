/*
 * Adapts the service's onAppCrash as a plain no-argument callback.
 */
package com.mivonia.velnonor.client.backendprocess

private class OnAppCrashFirst(
    private val receiver: VelnonorBackendService
) : () -> Unit {
    override fun invoke() = receiver.onAppCrash()
}

/*
 * Exposes the service's onAppCrash as a no-argument callback, as OnAppCrashFirst does.
 */
package com.mivonia.velnonor.client.backendprocess

private class OnAppCrashSecond(
    private val receiver: VelnonorBackendService
) : () -> Unit {
    override fun invoke() = receiver.onAppCrash()
}

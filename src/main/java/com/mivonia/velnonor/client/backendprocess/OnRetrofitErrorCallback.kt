/*
 * Lets onRetrofitError be passed wherever a no-argument function is expected.
 */
package com.mivonia.velnonor.client.backendprocess

internal class OnRetrofitErrorCallback(
    private val receiver: VelnonorBackendService
) : () -> Unit {
    override fun invoke() = receiver.onRetrofitError()
}

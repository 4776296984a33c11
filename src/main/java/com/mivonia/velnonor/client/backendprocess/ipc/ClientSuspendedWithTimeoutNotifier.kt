/*
 * Holds a package name and a timeout, and when applied to an observer passes both to its
 * suspended-with-timeout callback.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

internal class ClientSuspendedWithTimeoutNotifier(
    private val packageName: String,
    private val timeout: Long
) : (VelnonorServiceInterfaceImp.Observer) -> Unit {
    override fun invoke(
        observer: VelnonorServiceInterfaceImp.Observer
    ) =
        observer.onClientSuspendedWithTimeout(packageName, timeout)
}

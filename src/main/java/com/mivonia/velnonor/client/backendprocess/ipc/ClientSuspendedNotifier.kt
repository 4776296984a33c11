/*
 * Captures one package name and, when applied to an observer, reports that client as suspended to
 * it.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

internal class ClientSuspendedNotifier(private val packageName:String) : (VelnonorServiceInterfaceImp.Observer) -> Unit {
    override fun invoke(observer:VelnonorServiceInterfaceImp.Observer) =
        observer.onClientSuspended(packageName)
}

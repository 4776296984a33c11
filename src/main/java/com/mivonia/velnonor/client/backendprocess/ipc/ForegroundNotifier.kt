/*
 * A stateless function object that tells the observer it is applied to that the client came to the
 * foreground.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

internal object ForegroundNotifier : (VelnonorServiceInterfaceImp.Observer) -> Unit {
    override fun invoke(observer: VelnonorServiceInterfaceImp.Observer) {
        observer.onClientForeground()
    }
}

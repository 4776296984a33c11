package com.mivonia.velnonor.client.backendprocess.ipc

/**
 * An action for notifying observers that the service is ready
 */
internal object ServiceReadyAction : (VelnonorServiceInterfaceImp.Observer) -> Unit {
    override fun invoke(observer: VelnonorServiceInterfaceImp.Observer) {
        // Stateless, so one shared instance serves every observer notification.
        observer.onServiceReady()
    }
}

/*
 * Wraps one VelnonorServiceInterfaceImp and exposes a small set of its operations plus observer
 * registration, so callers can work against this narrower surface. The wrapped instance is the
 * only state held here.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle

import info.velnonor.utils.observable.IObservable

/**
 * Every call is forwarded to velnonorServiceInterfaceImp, and observers are registered on that
 * object, not kept here.
 */
class VelnonorServiceCommunicator(val velnonorServiceInterfaceImp: VelnonorServiceInterfaceImp) :
    IObservable<VelnonorServiceInterfaceImp.Observer> {
    /**
     * Passes serverUrl straight to installDeviceAsync and ignores any result, so nothing here
     * checks the URL.
     */
    fun wakeUpFromSleep(serverUrl: String) {
        velnonorServiceInterfaceImp.installDeviceAsync(serverUrl)
    }

    /**
     * A null url is not rejected here; it is passed through unchanged.
     */
    fun callWebhook(url: String?) {
        velnonorServiceInterfaceImp.callWebhook(url)
    }

    /**
     * Suspends until the wrapped object yields the URL, so callers must be in a coroutine; a null
     * result is returned as-is.
     */
    suspend fun getCurrentWebViewUrl(): String? =
        velnonorServiceInterfaceImp.getCurrentWebViewUrl()

    fun sendActionToClient(action: ClientActionBundle) {
        velnonorServiceInterfaceImp.sendActionToClient(action)
    }

    fun destroy() {
        velnonorServiceInterfaceImp.destroy()
    }

    override fun addObserver(observer: VelnonorServiceInterfaceImp.Observer) {
        velnonorServiceInterfaceImp.addObserver(observer)
    }

    override fun removeObserver(observer: VelnonorServiceInterfaceImp.Observer) {
        velnonorServiceInterfaceImp.removeObserver(observer)
    }
}

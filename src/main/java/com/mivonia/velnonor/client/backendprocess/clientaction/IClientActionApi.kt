/*
 * Lists the operations that client-action executors call back into. ClientActionFactory.execute
 * passes one implementation of it through to every executor, so the class that implements it
 * carries out the actual effects.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction

interface IClientActionApi {
    fun haltAction()
    fun refreshPageAction(forceRefresh: Boolean)
    fun rotateWebView(angle: Int)
    fun onHelloServer(reachable: Boolean)
    fun onKeyEventHandlerConfigObtained(keyboardEmulatorConfigString: String)
    fun onSensorEvent(event: String)
    fun turnOnRapidPreviewMode(duration: Long, minWaitTime: Long)
    fun takeHighResPreview()
    fun getContentData(sensorPort: String)
    fun loadPage(url: String)
    fun loadExternalPageAction(externalPageUrl: String)
    fun onErrorMessage(message: String)
    fun onUnRootedUpdate()
}

/*
 * Fans each incoming client action out to registered listeners, with each listener choosing what
 * it receives by the sub-interfaces it implements. Every API method wraps one notifyObservers call
 * whose lambda type-checks an observer and forwards the arguments unchanged. ActivityListener
 * observers get halt, unrooted-update, sensor, error and key-config calls. SignageListener
 * observers get page, rotation, refresh, preview and content-data calls. ConfigurationListener
 * observers get server reachability.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi

import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject

/**
 * By default each instance creates its own observer list; passing one in lets that list be
 * supplied from outside.
 */
class ClientActionApiImpl(
    private val observable: IObservableObject<ClientActionListener> =
        IObservableObject.create()
) : IClientActionApi,
    IObservable<ClientActionApiImpl.ClientActionListener> {

    /**
     * Registration is handed straight to the observable, so how duplicates or unknown observers
     * are treated is decided there.
     */
    override fun addObserver(observer: ClientActionListener) {
        observable.addObserver(observer)
    }

    override fun removeObserver(observer: ClientActionListener) {
        observable.removeObserver(observer)
    }

    /**
     * A listener that implements none of the checked sub-interfaces is skipped here, while one
     * implementing several receives every call that matches any of them.
     */
    override fun haltAction() {
        observable.notifyObservers {
            if (it is ActivityListener) {
                it.haltAction()
            }
        }
    }

    override fun loadExternalPageAction(externalPageUrl: String) {
        observable.notifyObservers {
            if (it is SignageListener) {
                it.loadExternalPage(externalPageUrl = externalPageUrl)
            }
        }
    }

    override fun onUnRootedUpdate() {
        observable.notifyObservers {
            if (it is ActivityListener) {
                it.onUnRootedUpdate()
            }
        }
    }

    override fun onSensorEvent(event: String) {
        observable.notifyObservers {
            if (it is ActivityListener) {
                it.onSensorEvent(event = event)
            }
        }
    }

    override fun onErrorMessage(message: String) {
        observable.notifyObservers {
            if (it is ActivityListener) {
                it.onErrorMessage(message = message)
            }
        }
    }

    /**
     * The API name differs from the listener's onKeyEventHandlerConfigurationObtained, so renaming
     * either one does not carry over to the other.
     */
    override fun onKeyEventHandlerConfigObtained(keyboardEmulatorConfigString: String) {
        observable.notifyObservers {
            if (it is ActivityListener) {
                it.onKeyEventHandlerConfigurationObtained(
                    keyboardEmulatorConfigString = keyboardEmulatorConfigString
                )
            }
        }
    }

    override fun refreshPageAction(forceRefresh: Boolean) {
        observable.notifyObservers {
            if (it is SignageListener) {
                it.onRefreshPage(forceRefresh = forceRefresh)
            }
        }
    }

    /**
     * This is the only call routed to ConfigurationListener.
     */
    override fun onHelloServer(reachable: Boolean) {
        observable.notifyObservers {
            if (it is ConfigurationListener) {
                it.onHelloServer(reachable = reachable)
            }
        }
    }

    override fun rotateWebView(angle: Int) {
        observable.notifyObservers {
            if (it is SignageListener) {
                it.onRotateWebView(angle = angle)
            }
        }
    }

    override fun takeHighResPreview() {
        observable.notifyObservers {
            if (it is SignageListener) {
                it.takeHighResPreview()
            }
        }
    }

    /**
     * The sensor port is passed on as the listener's sensorPort argument.
     */
    override fun getContentData(sensorPort: String) {
        observable.notifyObservers {
            if (it is SignageListener) {
                it.onGetContentDataEvent(sensorPort)
            }
        }
    }

    /**
     * Both arguments are Long and are passed by position, so swapping duration and minWaitTime
     * here would still compile but deliver the wrong values.
     */
    override fun turnOnRapidPreviewMode(duration: Long, minWaitTime: Long) {
        observable.notifyObservers {
            if (it is SignageListener) {
                it.turnOnRapidPreviewMode(duration, minWaitTime)
            }
        }
    }

    override fun loadPage(url: String) {
        observable.notifyObservers {
            if (it is SignageListener) {
                it.loadPage(url)
            }
        }
    }

    /**
     * This has no members, so an observer that implements only this interface can be registered
     * but is never called.
     */
    interface ClientActionListener
    {

    }

    interface ConfigurationListener: ClientActionListener {
        fun onHelloServer(reachable: Boolean)
    }

    interface SignageListener: ClientActionListener {
        fun loadPage(url: String)
        fun onRotateWebView(angle: Int)
        fun onRefreshPage(forceRefresh: Boolean)
        fun loadExternalPage(externalPageUrl: String)
        fun onGetContentDataEvent(sensorPort: String)
        fun takeHighResPreview()
        fun turnOnRapidPreviewMode(duration: Long, minWaitTime: Long)
    }

    interface ActivityListener: ClientActionListener {
        fun haltAction()
        fun onUnRootedUpdate()
        fun onSensorEvent(event: String)
        fun onErrorMessage(message: String)

        fun onKeyEventHandlerConfigurationObtained(keyboardEmulatorConfigString: String)
    }
}

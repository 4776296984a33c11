/*
 * Keeps one STOMP-over-WebSocket session to a device command endpoint and reports its state to
 * registered listeners. create builds the client from a host URL. connect sets heartbeats, watches
 * lifecycle events and sends the connect frame. An OPENED event then subscribes to the device's
 * command topic, and topic messages go to the WebSocketMessageProcessor. All subscriptions sit in
 * one CompositeDisposable, which also acts as the connected flag. create must run before connect,
 * and setMessageProcessor must run before the first command arrives.
 */
package com.mivonia.velnonor.client.backendprocess.websocket

import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.websocket.stomp.Stomp
import com.mivonia.velnonor.client.backendprocess.websocket.stomp.StompClient
import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.LifecycleEvent
import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.StompHeader
import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.StompMessage
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.net.URL
import java.util.Locale

@ServiceScope
class WebSocketConnection : IObservable<WebSocketConnection.WebSocketEventListener> {
    interface WebSocketEventListener {
        fun onWebSocketError()
        fun onWebSocketStateChange(isConnected : Boolean)
    }

    companion object {
        private const val DEVICE_ID_KEY = "deviceId"
        private const val RABBITMQ = "RABBITMQ"
        private const val CLIENT_HEART_BEAT_VALUE = 10000L
        private const val SERVER_HEART_BEAT_VALUE = 10000L
    }

    /**
     * Stays null until create; the stompClient getter turns null here into
     * WebsocketHasNotCreatedException.
     */
    private var client: StompClient? = null
    /**
     * Holds the lifecycle and topic subscriptions; destroy sets it to null, and its size decides
     * isConnected.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Reading this before setMessageProcessor throws UninitializedPropertyAccessException when the
     * first topic message arrives.
     */
    private lateinit var webSocketMessageProcessor: WebSocketMessageProcessor
    private val observable by lazy { IObservableObject.create<WebSocketEventListener>() }

    /**
     * Old subscriptions are cleared before the new lifecycle listener is added, and the connect
     * frame with the deviceId header is sent last, so the listener is in place when the connection
     * starts.
     */
    fun connect(deviceId : String) {
        stompClient
            .withClientHeartbeat(CLIENT_HEART_BEAT_VALUE)
            .withServerHeartbeat(SERVER_HEART_BEAT_VALUE)

        resetSubscriptions()

        val disposable = stompClient.lifecycle()
                .observeOn(Schedulers.io())
                .doOnError { e ->
                    if(Timber.treeCount > 0)
                        Timber.e(e, "Something happened with connection!")
                }
                .subscribe({ event ->
                    when (event.type) {
                        LifecycleEvent.Type.OPENED -> {
                            if(Timber.treeCount > 0)
                                Timber.i("WebSocket opened.")
                            // A missing Server header gives null, which is not equal, so the
                            // slash-separated topic is used; the English locale keeps upper-casing
                            // independent of the device language.
                            val rabbitMQServer = event.handshakeResponseHeaders?.get("Server")?.toUpperCase(Locale.ENGLISH) == RABBITMQ
                            subscribe(deviceId, rabbitMQServer)
                            observable.notifyObservers {
                                it.onWebSocketStateChange(true)
                            }
                        }
                        // ERROR, CLOSED and a missed server heartbeat all tear the session down
                        // the same way; other event types are ignored.
                        LifecycleEvent.Type.ERROR -> {
                            if(Timber.treeCount > 0)
                                Timber.e("WebSocket error: ${event.message} ${event.exception}")
                            sendErrorNotification()
                        }
                        LifecycleEvent.Type.CLOSED -> {
                            if(Timber.treeCount > 0)
                                Timber.e("WebSocket closed: ${event.message} ${event.exception}")
                            sendErrorNotification()
                        }
                        LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT -> {
                            if(Timber.treeCount > 0)
                                Timber.w("WebSocket Heartbeat failed.")
                            sendErrorNotification()
                        }
                        else -> {

                        }
                    }
                },
            {
                if(Timber.treeCount > 0)
                    Timber.e("Error in WebSocket connection: ${it.message}")
                sendErrorNotification()
            })
        // If destroy has nulled the container, the disposable is not stored; adding to an already
        // disposed CompositeDisposable disposes the new entry at once.
        synchronized(this) { compositeDisposable?.add(disposable) }

        stompClient.connect(listOf<StompHeader>(StompHeader(DEVICE_ID_KEY, deviceId)))
    }

    /**
     * Port -1, which URL reports when none is given, leaves the port out; for example, insecure
     * with port 8080 gives the ws scheme, the host, :8080 and then the endpoint path.
     */
    private fun buildWebSocketUrl(host : String, port : Int, useInsecure : Boolean) : String{
        val urlType: String = if(useInsecure) "ws" else "wss"
        val url = StringBuilder("$urlType://$host")
        if(port != -1)
            url.append(":$port")

        //Just to get the WebSocket url
        url.append("/public-endpoint/device")

        return  url.toString()
    }

    /**
     * Only an http prefix selects ws, so any other scheme, https included, gets wss; an unparsable
     * string makes URL throw MalformedURLException.
     */
    fun create(host : String) {
        destroy()
        val hostUrl : URL = URL(host)
        val useInsecure = host.startsWith("http://")
        client = Stomp.over(Stomp.ConnectionProvider.OKHTTP, buildWebSocketUrl(hostUrl.host, hostUrl.port, useInsecure))
        resetSubscriptions()
    }

    /**
     * The client is dropped only while subscriptions exist, and listeners hear false even when
     * nothing was connected.
     */
    @Synchronized
    fun destroy(){
        if(isConnected()) {
            stompClient.disconnect()
            client = null
        }

        compositeDisposable?.dispose()
        compositeDisposable = null
        observable.notifyObservers {
            it.onWebSocketStateChange(false)
        }
    }

    private val stompClient : StompClient
        get() {
             return client ?: throw WebsocketHasNotCreatedException(
                "WebSocket has to be created before any operation!")
        }

    /**
     * For example, device 42 gives /topic/device.command.42 on RabbitMQ and
     * /topic/device/command/42 elsewhere.
     */
    private fun subscribe(deviceId: String, isRabbitMqServer : Boolean) {
        // The topic path format depends on whether the broker is RabbitMQ
        val url = if(isRabbitMqServer) "/topic/device.command.$deviceId" else "/topic/device/command/$deviceId"

        val topicDisposable = stompClient.topic(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnError { e ->
                if(Timber.treeCount > 0)
                    Timber.e("Error in subscription: $e")
            }
            .subscribe({ topicMessage: StompMessage ->
                if(Timber.treeCount > 0)
                    Timber.i("Message received on web socket: ${topicMessage.payload}")

                webSocketMessageProcessor.processWebSocketBody(topicMessage)
            }, { error : Throwable ->
                if(Timber.treeCount > 0)
                    Timber.e("Error occurred while handling command, resubscribing… (error: $error)")
                // This disposes every subscription, the lifecycle one included, and disconnects;
                // listeners then get only onWebSocketError and no state change.
                resetSubscriptions()

                observable.notifyObservers {
                    it.onWebSocketError()
                }
            })
        synchronized(this) { compositeDisposable?.add(topicDisposable) }
    }

    fun onNetworkConnectionLost() {
        sendErrorNotification()
    }

    /**
     * Leaves an empty container, so isConnected reads false until the next add; disconnect runs
     * only while the old container held subscriptions.
     */
    @Synchronized
    private fun resetSubscriptions() {
        if(isConnected())
            stompClient.disconnect()
        compositeDisposable?.dispose()
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Listeners get the state change to false before the error callback.
     */
    private fun sendErrorNotification() {
        resetSubscriptions()
        observable.notifyObservers {
            it.onWebSocketStateChange(false)
            it.onWebSocketError()
        }
    }

    fun setMessageProcessor(messageProcessor: WebSocketMessageProcessor) {
        webSocketMessageProcessor = messageProcessor
    }

    /**
     * Counts held subscriptions instead of asking the socket, so the lifecycle subscription alone
     * makes this true before OPENED arrives.
     */
    fun isConnected() : Boolean{
        val connectionCount = compositeDisposable?.size() ?: 0
        return connectionCount > 0
    }

    override fun addObserver(observer: WebSocketEventListener){
        observable.addObserver(observer)
    }

    override fun removeObserver(observer: WebSocketEventListener) {
        observable.removeObserver(observer)
    }
}

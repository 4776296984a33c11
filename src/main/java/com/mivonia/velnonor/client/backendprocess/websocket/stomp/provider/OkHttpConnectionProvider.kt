package com.mivonia.velnonor.client.backendprocess.websocket.stomp.provider

import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.LifecycleEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * Websocket transport over OkHttp. The socket opens when messages() is subscribed and stays open
 * until disconnect or until the server closes it. Events of a socket that is no longer the current
 * one (closed by disconnect) are dropped, so an old socket's close never reaches a new session.
 */
class OkHttpConnectionProvider(
    private val uri: String,
    private val connectHttpHeaders: Map<String, String>,
    private val okHttpClient: OkHttpClient
) : ConnectionProvider {

    private val lifecycleSubject = PublishSubject.create<LifecycleEvent>().toSerialized()
    private val messagesSubject = PublishSubject.create<String>().toSerialized()

    @Volatile
    private var openSocket: WebSocket? = null

    override fun lifecycle(): Flowable<LifecycleEvent> =
        lifecycleSubject.toFlowable(BackpressureStrategy.BUFFER)

    override fun messages(): Flowable<String> =
        messagesSubject.toFlowable(BackpressureStrategy.BUFFER)
            .doOnSubscribe { createWebSocketConnection() }

    override fun send(stompMessage: String): Completable = Completable.fromAction {
        val socket = openSocket ?: throw IllegalStateException("Not connected")
        if (!socket.send(stompMessage)) throw IllegalStateException("The websocket is closing or its send queue is full")
    }

    override fun disconnect(): Completable = Completable.fromAction {
        val socket = synchronized(this) { openSocket.also { openSocket = null } }
        socket?.close(NORMAL_CLOSURE, null)
    }

    @Synchronized
    private fun createWebSocketConnection() {
        if (openSocket != null) return
        val request = Request.Builder().url(uri).apply {
            connectHttpHeaders.forEach { (name, value) -> header(name, value) }
        }.build()
        openSocket = okHttpClient.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                if (!isCurrent(webSocket)) return
                val headers = response.headers.names().associateWith { response.headers[it].orEmpty() }
                lifecycleSubject.onNext(LifecycleEvent(LifecycleEvent.Type.OPENED, handshakeResponseHeaders = headers))
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                if (isCurrent(webSocket)) messagesSubject.onNext(text)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                if (isCurrent(webSocket)) messagesSubject.onNext(bytes.utf8())
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Completes the close handshake the server started.
                webSocket.close(code, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (!release(webSocket)) return
                lifecycleSubject.onNext(LifecycleEvent(LifecycleEvent.Type.CLOSED, message = "$code $reason"))
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (!release(webSocket)) return
                val exception = t as? Exception ?: Exception(t)
                lifecycleSubject.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR, exception, t.message))
            }
        })
    }

    // Waits for createWebSocketConnection to have stored the socket its first callbacks come from.
    @Synchronized
    private fun isCurrent(webSocket: WebSocket): Boolean = webSocket === openSocket

    /**
     * Forgets the socket if it is the current one; false for a socket already replaced or closed
     * by disconnect.
     */
    @Synchronized
    private fun release(webSocket: WebSocket): Boolean {
        if (webSocket !== openSocket) return false
        openSocket = null
        return true
    }

    private companion object {
        const val NORMAL_CLOSURE = 1000
    }
}

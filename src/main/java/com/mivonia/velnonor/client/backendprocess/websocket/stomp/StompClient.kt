package com.mivonia.velnonor.client.backendprocess.websocket.stomp

import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.LifecycleEvent
import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.StompHeader
import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.StompMessage
import com.mivonia.velnonor.client.backendprocess.websocket.stomp.pathmatcher.PathMatcher
import com.mivonia.velnonor.client.backendprocess.websocket.stomp.pathmatcher.SimplePathMatcher
import com.mivonia.velnonor.client.backendprocess.websocket.stomp.provider.ConnectionProvider
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * STOMP 1.2 client over a ConnectionProvider. connect opens the socket and sends CONNECT when it
 * is open; SUBSCRIBE and SEND frames wait for the server's CONNECTED, and followed topics are
 * subscribed again in each new session. Lifecycle events are those of the socket, plus ERROR for
 * an ERROR frame and FAILED_SERVER_HEARTBEAT when the server stays silent longer than the
 * negotiated heart-beat allows.
 */
class StompClient(private val connectionProvider: ConnectionProvider) {

    private companion object {
        const val SUPPORTED_VERSIONS = "1.2,1.1,1.0"
        const val HEART_BEAT_FRAME = "\n"
        // A server heart-beat may arrive this many intervals late before the server counts as gone.
        const val SERVER_HEART_BEAT_TOLERANCE = 2
    }

    private val lifecycleSubject = PublishSubject.create<LifecycleEvent>().toSerialized()
    private val messageSubject = PublishSubject.create<StompMessage>().toSerialized()
    private val connectedSubject = BehaviorSubject.createDefault(false)
    private val streamMap = ConcurrentHashMap<String, Flowable<StompMessage>>()
    private val topicDisposables = ConcurrentHashMap<String, Disposable>()
    private val disposables = CompositeDisposable()
    private val heartBeatDisposables = CompositeDisposable()

    private var clientHeartbeat = 0L
    private var serverHeartbeat = 0L
    @Volatile
    private var lastServerActivity = 0L

    var pathMatcher: PathMatcher = SimplePathMatcher()

    val isConnected: Boolean
        get() = connectedSubject.value == true

    /** How often this client can send heart-beats, in ms (0: never). */
    fun withClientHeartbeat(ms: Long): StompClient = apply { clientHeartbeat = ms }

    /** How often this client wants the server's heart-beats, in ms (0: never). */
    fun withServerHeartbeat(ms: Long): StompClient = apply { serverHeartbeat = ms }

    fun lifecycle(): Flowable<LifecycleEvent> = lifecycleSubject.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Starts a new session, ending any previous one. headers go into the CONNECT frame.
     */
    @JvmOverloads
    fun connect(headers: List<StompHeader>? = null) {
        reset()
        // The lifecycle is followed before messages() is subscribed, since that opens the socket.
        disposables.add(connectionProvider.lifecycle().subscribe { event ->
            when (event.type) {
                LifecycleEvent.Type.OPENED -> sendConnectFrame(headers)
                LifecycleEvent.Type.CLOSED, LifecycleEvent.Type.ERROR -> {
                    heartBeatDisposables.clear()
                    connectedSubject.onNext(false)
                }
                else -> {}
            }
            lifecycleSubject.onNext(event)
        })
        disposables.add(connectionProvider.messages().subscribe({ text -> onText(text) }, { error ->
            lifecycleSubject.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR, error as? Exception ?: Exception(error), error.message))
        }))
    }

    /**
     * Messages whose destination matches path (or that carry this subscription's id). SUBSCRIBE
     * is sent once connected, from the first subscriber on; UNSUBSCRIBE when the last one leaves.
     */
    @JvmOverloads
    fun topic(destinationPath: String, headerList: List<StompHeader>? = null): Flowable<StompMessage> =
        streamMap.getOrPut(destinationPath) {
            val id = UUID.randomUUID().toString()
            messageSubject.toFlowable(BackpressureStrategy.BUFFER)
                .filter { it.findHeader(StompHeader.SUBSCRIPTION) == id || pathMatcher.matches(destinationPath, it) }
                .doOnSubscribe {
                    val subscribeHeaders = listOf(
                        StompHeader(StompHeader.ID, id),
                        StompHeader(StompHeader.DESTINATION, destinationPath),
                        StompHeader(StompHeader.ACK, "auto")
                    ) + headerList.orEmpty()
                    // Subscribes again in every session that starts while the topic is followed.
                    topicDisposables[id] = connectedSubject.filter { it }
                        .subscribe { sendQuietly(StompMessage(StompMessage.SUBSCRIBE, subscribeHeaders)) }
                }
                .doFinally {
                    streamMap.remove(destinationPath)
                    topicDisposables.remove(id)?.dispose()
                    if (isConnected) {
                        sendQuietly(StompMessage(StompMessage.UNSUBSCRIBE, listOf(StompHeader(StompHeader.ID, id))))
                    }
                }
                .share()
        }

    fun send(destinationPath: String, data: String? = null): Completable =
        send(StompMessage(StompMessage.SEND, listOf(StompHeader(StompHeader.DESTINATION, destinationPath)), data))

    fun send(stompMessage: StompMessage): Completable =
        connectedSubject.filter { it }.firstElement()
            .flatMapCompletable { connectionProvider.send(stompMessage.compile()) }

    /**
     * Sends DISCONNECT if connected, then closes the socket. No CLOSED event follows for it.
     */
    fun disconnect() {
        reset()
    }

    private fun reset() {
        heartBeatDisposables.clear()
        if (isConnected) sendQuietly(StompMessage(StompMessage.DISCONNECT))
        connectedSubject.onNext(false)
        disposables.clear()
        connectionProvider.disconnect().onErrorComplete().subscribe()
    }

    private fun sendConnectFrame(headers: List<StompHeader>?) {
        val connectHeaders = listOf(
            StompHeader(StompHeader.VERSION, SUPPORTED_VERSIONS),
            StompHeader(StompHeader.HEART_BEAT, "$clientHeartbeat,$serverHeartbeat")
        ) + headers.orEmpty()
        sendQuietly(StompMessage(StompMessage.CONNECT, connectHeaders))
    }

    private fun sendQuietly(stompMessage: StompMessage) {
        connectionProvider.send(stompMessage.compile())
            .subscribe({}, { Timber.w(it, "Unable to send ${stompMessage.stompCommand}!") })
    }

    /**
     * A websocket message may hold heart-beats (bare end-of-lines) and frames; any of them shows
     * the server is alive.
     */
    private fun onText(text: String) {
        lastServerActivity = now()
        text.split(StompMessage.TERMINATE_MESSAGE_SYMBOL)
            .filter { it.isNotBlank() }
            .map { StompMessage.from(it) }
            .forEach { message ->
                when (message.stompCommand) {
                    StompMessage.CONNECTED -> onConnected(message)
                    StompMessage.MESSAGE -> messageSubject.onNext(message)
                    StompMessage.ERROR -> lifecycleSubject.onNext(
                        LifecycleEvent(
                            LifecycleEvent.Type.ERROR,
                            message = message.findHeader(StompHeader.MESSAGE) ?: message.payload
                        )
                    )
                    else -> {}
                }
            }
    }

    /**
     * Negotiates the heart-beats as STOMP says: each side uses the larger of what one offers and
     * the other wants, and none when either says 0.
     */
    private fun onConnected(message: StompMessage) {
        val serverValues = message.findHeader(StompHeader.HEART_BEAT)
            ?.split(',')?.map { it.trim().toLongOrNull() ?: 0L }
        val serverSends = serverValues?.getOrNull(0) ?: 0L
        val serverWants = serverValues?.getOrNull(1) ?: 0L
        val sendInterval = if (clientHeartbeat > 0 && serverWants > 0) maxOf(clientHeartbeat, serverWants) else 0L
        val receiveInterval = if (serverHeartbeat > 0 && serverSends > 0) maxOf(serverHeartbeat, serverSends) else 0L

        heartBeatDisposables.clear()
        if (sendInterval > 0) {
            heartBeatDisposables.add(
                Flowable.interval(sendInterval, sendInterval, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribe { connectionProvider.send(HEART_BEAT_FRAME).onErrorComplete().subscribe() }
            )
        }
        if (receiveInterval > 0) {
            lastServerActivity = now()
            heartBeatDisposables.add(
                Flowable.interval(receiveInterval, receiveInterval, TimeUnit.MILLISECONDS, Schedulers.io())
                    .filter { now() - lastServerActivity > receiveInterval * SERVER_HEART_BEAT_TOLERANCE }
                    .firstElement()
                    .subscribe { lifecycleSubject.onNext(LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT)) }
            )
        }
        connectedSubject.onNext(true)
    }

    private fun now(): Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime())
}

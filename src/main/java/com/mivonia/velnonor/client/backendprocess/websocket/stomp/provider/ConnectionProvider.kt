package com.mivonia.velnonor.client.backendprocess.websocket.stomp.provider

import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.LifecycleEvent
import io.reactivex.Completable as CompletionSignal
import io.reactivex.Flowable as EventStream

interface ConnectionProvider {
    /**
     * Takes the frame as text; the outcome arrives through the returned CompletionSignal.
     */
    fun send(stompMessage: String): CompletionSignal
    fun disconnect(): CompletionSignal
    fun lifecycle(): EventStream<LifecycleEvent>
    fun messages(): EventStream<String>
}

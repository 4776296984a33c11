package com.mivonia.velnonor.client.backendprocess.websocket.stomp.provider

import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.LifecycleEvent
import io.reactivex.Completable
import io.reactivex.Flowable

interface ConnectionProvider {
    /**
     * Takes the frame as text; the outcome arrives through the returned Completable.
     */
    fun send(stompMessage: String): Completable
    fun disconnect(): Completable
    fun lifecycle(): Flowable<LifecycleEvent>
    fun messages(): Flowable<String>
}

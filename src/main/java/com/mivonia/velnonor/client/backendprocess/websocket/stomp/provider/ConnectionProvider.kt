package com.mivonia.velnonor.client.backendprocess.websocket.stomp.provider

import unnamed.CompletionSignal
import unnamed.EventStream

interface ConnectionProvider {
    /**
     * Takes the frame as text; the outcome arrives through the returned CompletionSignal.
     */
    fun send(stompMessage: String): CompletionSignal
    fun disconnect(): CompletionSignal
    fun lifecycle(): EventStream
    fun messages(): EventStream
}

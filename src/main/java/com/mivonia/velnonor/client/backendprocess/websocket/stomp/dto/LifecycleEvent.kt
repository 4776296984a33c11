package com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto

import java.util.TreeMap

/**
 * A change of the connection. handshakeResponseHeaders are those of the websocket upgrade response
 * (OPENED only); the map ignores the case of header names.
 */
class LifecycleEvent(
    val type: Type,
    val exception: Exception? = null,
    val message: String? = null,
    handshakeResponseHeaders: Map<String, String>? = null
) {
    enum class Type {
        OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT
    }

    val handshakeResponseHeaders: Map<String, String>? = handshakeResponseHeaders?.let {
        TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply { putAll(it) }
    }

    override fun toString(): String = "LifecycleEvent($type, $message, $exception)"
}

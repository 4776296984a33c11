package com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto

/**
 * One STOMP frame header. The constants name the headers this client writes or reads.
 */
data class StompHeader(val key: String, val value: String) {

    companion object {
        const val VERSION = "accept-version"
        const val HEART_BEAT = "heart-beat"
        const val DESTINATION = "destination"
        const val SUBSCRIPTION = "subscription"
        const val CONTENT_TYPE = "content-type"
        const val MESSAGE_ID = "message-id"
        const val ID = "id"
        const val ACK = "ack"
        const val MESSAGE = "message"
    }

    override fun toString(): String = "$key:$value"
}

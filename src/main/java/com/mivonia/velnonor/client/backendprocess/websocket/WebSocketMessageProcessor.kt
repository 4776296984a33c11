/*
 * Turns a STOMP topic message into a command: a non-null payload is parsed by
 * WebSocketCommandParser and the result is passed to WebSocketCommandFactory.execute, while a
 * message with no payload is dropped without error.
 */
package com.mivonia.velnonor.client.backendprocess.websocket

import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.websocket.factory.WebSocketCommandFactory
import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.StompMessage

@ServiceScope
class WebSocketMessageProcessor(
        private val webSocketCommandFactory: WebSocketCommandFactory,
        private val webSocketCommandParser: WebSocketCommandParser) {

    fun processWebSocketBody(topicMessage: StompMessage) {
        topicMessage.payload?.also { body ->
            val webSocketCommandEntity = webSocketCommandParser.parse(body)
            webSocketCommandFactory.execute(webSocketCommandEntity)
        }
    }
}

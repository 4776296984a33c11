/*
 * Unchecked exception for WebSocket operations attempted before the client exists.
 */
package com.mivonia.velnonor.client.backendprocess.websocket

class WebsocketHasNotCreatedException(message: String) : RuntimeException(message)

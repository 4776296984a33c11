/*
 * Decides whether a STOMP message belongs to a given path string.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.stomp.pathmatcher

import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.StompMessage

interface PathMatcher {
    fun matches(path: String, msg: StompMessage): Boolean
}

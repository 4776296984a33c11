/*
 * Matches only on exact equality with the message's destination header; a missing header yields
 * false.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.stomp.pathmatcher

import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.StompMessage

class SimplePathMatcher : PathMatcher {
    override fun matches(path: String, msg: StompMessage): Boolean =
        msg.findHeader("destination")?.let { it == path } ?: false
}

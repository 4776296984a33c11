/*
 * Sealed base for the loadpage resource kinds; each one exposes its absolutePath string.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage

sealed interface RawCacheResource {
    val absolutePath : String
}

/*
 * Strategy choices for RotateRules; Gson matches JSON strings to these constant names by default.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage

enum class RotateStrategy {
    LRU,
    LRC,
    BIG_FILE_FIRST,
    SMALL_FILE_FIRST,
    WIPE,
    RANDOM,
    NONE
}

/*
 * Commands a player can be given: resume, pause or remove.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data

enum class PlayerAction {
    RESUME,
    PAUSE,
    REMOVE,
}

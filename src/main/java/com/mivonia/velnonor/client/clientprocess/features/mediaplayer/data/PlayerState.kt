/*
 * Lifecycle stages a player can be in, from initializing through destroyed.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data

enum class PlayerState {
    INITIALIZING,
    PLAYING,
    STOPPED,
    DESTROYED,
}

/*
 * Kinds of source a player plays: video, network stream or HDMI input.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data

enum class PlayerType {
    VIDEO,
    NETWORK_STREAM,
    HDMI,
}

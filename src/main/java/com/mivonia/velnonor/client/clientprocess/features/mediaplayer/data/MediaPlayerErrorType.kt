/*
 * Categories of media player failure, carried by playback error events and by MediaPlayerError.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data

enum class MediaPlayerErrorType {
    SOURCE,
    CODEC,
    PARSER,
    UNKNOWN,
}

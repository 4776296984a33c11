/*
 * Defines the closed set of media player events: put a player from properties, transform, change
 * source or act on one identified by uid, or remove all.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerAction
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.ChangeUriPropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.MediaPlayerPropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.ResizePropertiesJson

/**
 * Sealed, so a `when` over these events can be exhaustive without an else branch. Every subclass's
 * direct superclass is MediaPlayerEvent, so one subscription to it covers them all.
 */
sealed class MediaPlayerEvent {
    data class Put(val propertiesJson: MediaPlayerPropertiesJson) : MediaPlayerEvent()
    data class Transform(val uid: String, val resizePropertiesJson: ResizePropertiesJson) :
        MediaPlayerEvent()

    data class ChangeSource(
        val uid: String,
        val changeUriPropertiesJson: ChangeUriPropertiesJson
    ) : MediaPlayerEvent()

    data class OnAction(val uid: String, val action: PlayerAction) : MediaPlayerEvent()

    /**
     * A singleton with no payload, because removing everything needs no uid.
     */
    object RemoveAll : MediaPlayerEvent()
}

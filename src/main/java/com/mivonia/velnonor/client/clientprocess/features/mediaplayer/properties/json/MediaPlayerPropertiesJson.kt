/*
 * Declares what every parsed media player JSON object exposes: nullable raw fields and a
 * conversion to domain properties.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider

interface MediaPlayerPropertiesJson {

    val uid: String?
    val playerType: PlayerType?
    val volume: Float
    val surface: Int?
    val width: Int?
    val height: Int?
    val x: Int?
    val y: Int?
    val zIndex: Int?
    val transformPropertiesJson: TransformPropertiesJson?
    val mirrorHorizontal: Boolean
    val mirrorVertical: Boolean
    /**
     * The stream implementation returns null when a required field is missing, so callers must
     * handle a null result.
     */
    fun toProperties(resourceProvider: ResourceProvider): MediaPlayerProperties?

}

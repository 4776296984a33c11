/*
 * Turns JSON strings into media player property objects with Gson and returns null instead of
 * throwing when the input cannot be read. The three player methods first parse the string into a
 * JsonObject and stamp it with a fresh random uid and the player type, so even identical input
 * gets a distinct uid each time, and any uid or playerType already present is overwritten. The
 * change-URI and resize methods deserialize the string as given, without stamping. Each failure is
 * logged with the raw string, but only when Timber has a tree planted.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.ChangeUriPropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.HdmiStreamPlayerPropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.NetworkStreamPlayerPropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.ResizePropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.VideoPlayerPropertiesJson

import java.util.UUID

import timber.log.Timber

class MediaPlayerPropertiesFactory(private val gson: Gson) {

    companion object {
        /**
         * Member names under which the stamped values are added; the player property classes
         * receive them only if Gson maps these names to their fields.
         */
        const val KEY_PLAYER_TYPE = "playerType"
        const val KEY_UID = "uid"
    }

    private fun addUidAndPlayerTypeToJsonObject(
        jsonString: String,
        playerType: PlayerType
    ): JsonObject {
        // Throws on malformed JSON and, through asJsonObject, on a top-level value that is not an
        // object, such as an array; callers catch both with runCatching.
        return JsonParser().parse(jsonString).asJsonObject.also {
            it.addProperty(KEY_UID, UUID.randomUUID().toString())
            it.addProperty(KEY_PLAYER_TYPE, playerType.toString())
        }
    }

    fun createChangeUriPropertiesFrom(jsonString: String): ChangeUriPropertiesJson? {
        // Gson errors from malformed JSON or mismatched types end up in onFailure and become null;
        // nothing is rethrown.
        return runCatching { gson.fromJson(jsonString, ChangeUriPropertiesJson::class.java) }
            .onFailure { throwable ->
                if (Timber.treeCount > 0) {
                    Timber.e(
                        throwable,
                        "Invalid media player change source parameters! (Parameters: $jsonString)"
                    )
                }
            }
            .getOrNull()
    }

    fun createResizePropertiesFrom(jsonString: String): ResizePropertiesJson? {
        return runCatching { gson.fromJson(jsonString, ResizePropertiesJson::class.java) }
            .onFailure { throwable ->
                if (Timber.treeCount > 0) {
                    Timber.e(
                        throwable,
                        "Invalid media player resize parameters! (Parameters: $jsonString)"
                    )
                }
            }
            .getOrNull()
    }

    fun getHdmiStreamPlayerPropertiesFrom(jsonString: String): HdmiStreamPlayerPropertiesJson? {
        return runCatching {
            // Passing the JsonObject rather than the string lets Gson map the stamped uid and HDMI
            // type in the same pass as the caller's fields.
            gson.fromJson(
                addUidAndPlayerTypeToJsonObject(
                    jsonString,
                    PlayerType.HDMI
                ), HdmiStreamPlayerPropertiesJson::class.java
            )
        }
            .onFailure { throwable ->
                if (Timber.treeCount > 0) {
                    Timber.e(
                        throwable, "Invalid HDMI input player parameters! (Parameters: " +
                                "$jsonString)"
                    )
                }
            }
            .getOrNull()
    }

    fun getNetworkStreamPlayerPropertiesFrom(jsonString: String): NetworkStreamPlayerPropertiesJson? {
        return runCatching {
            // Same steps as the HDMI method, stamped with NETWORK_STREAM.
            gson.fromJson(
                addUidAndPlayerTypeToJsonObject(
                    jsonString,
                    PlayerType.NETWORK_STREAM
                ), NetworkStreamPlayerPropertiesJson::class.java
            )
        }
            .onFailure { throwable ->
                if (Timber.treeCount > 0) {
                    Timber.e(
                        throwable, "Invalid Stream player parameters! (Parameters: " +
                                "$jsonString)"
                    )
                }
            }
            .getOrNull()
    }

    fun getVideoPlayerPropertiesFrom(jsonString: String): VideoPlayerPropertiesJson? {
        // Stamped with VIDEO; a parse failure or a non-object input returns null like the other
        // methods.
        return runCatching {
            gson.fromJson(
                addUidAndPlayerTypeToJsonObject(
                    jsonString,
                    PlayerType.VIDEO
                ), VideoPlayerPropertiesJson::class.java
            )
        }
            .onFailure { throwable ->
                if (Timber.treeCount > 0) {
                    Timber.e(
                        throwable, "Invalid Video player parameters! (Parameters: " +
                                "$jsonString)"
                    )
                }
            }
            .getOrNull()
    }
}

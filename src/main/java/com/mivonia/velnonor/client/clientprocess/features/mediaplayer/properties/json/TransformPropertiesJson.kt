/*
 * Reads four nullable transform values from JSON and turns them into a TransformAnimation only
 * when all of them are present.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.TransformAnimation

import com.google.gson.annotations.SerializedName

data class TransformPropertiesJson(
        @SerializedName("sinX") val sinX: Float?,
        @SerializedName("cosX") val cosX: Float?,
        @SerializedName("pX") val pX: Float?,
        @SerializedName("pY") val pY: Float?
) {
    /**
     * Partial data gives null: for example, sinX, cosX and pX set but pY missing returns no
     * animation.
     */
    fun toTransformationAnimation(): TransformAnimation? {
        val sinX = sinX ?: return null
        val cosX = cosX ?: return null
        val pX = pX ?: return null
        val pY = pY ?: return null
        return TransformAnimation(sinX, cosX, pX, pY)
    }
}

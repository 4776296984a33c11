package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.TransformAnimation

import com.google.gson.annotations.SerializedName as Zf0

data class TransformPropertiesJson(
        @Zf0("sinX") val sinX: Float?,
        @Zf0("cosX") val cosX: Float?,
        @Zf0("pX") val pX: Float?,
        @Zf0("pY") val pY: Float?
) {
    /**
     * All four values are needed. If any is missing the whole animation is null, never a partial
     * one.
     */
    fun toTransformationAnimation(): TransformAnimation? {
        val sinX = sinX ?: return null
        val cosX = cosX ?: return null
        val pX = pX ?: return null
        val pY = pY ?: return null
        return TransformAnimation(sinX, cosX, pX, pY)
    }
}

/*
 * Threshold choices for RotateRules, matched from JSON strings by constant name.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage

enum class RotateThreshold {
    ALWAYS,
    ABOVE_HIGH_WATERMARK,
    NONE
}

/*
 * Names the two font sizes a print command can choose from.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.parameters

enum class Font{
    SMALL_FONT, BIG_FONT
}

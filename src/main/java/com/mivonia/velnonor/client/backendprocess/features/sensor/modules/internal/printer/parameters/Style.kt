/*
 * Names the three text styles: default, bold and underline.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.parameters

enum class Style{
    DEFAULT, BOLD, UNDERLINE
}

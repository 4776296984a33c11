/*
 * Pairs each text alignment with an integer code: 0, 1, 2.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.parameters

enum class Alignment(val value:Int){
    START(0),
    CENTER(1),
    END(2),
}

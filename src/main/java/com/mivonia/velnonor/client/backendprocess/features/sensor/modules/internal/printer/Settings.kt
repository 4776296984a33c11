/*
 * Holds printer options; automatic cut after each print defaults to true.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer

data class Settings(
    val autoCutAfterEveryPrint:Boolean = true
)

package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig

/**
 *
 * {
 *     "id": "exampl_printer",
 *     "type": "PRINTER",
 *     "settings": {
 *         "autoCutAfterEveryPrint": true
 *     }
 * }
 *
 * */

data class PrinterSensorConfig(
    val id: String,
    val type: String,
    val settings: Settings
) : InternalSensorConfig

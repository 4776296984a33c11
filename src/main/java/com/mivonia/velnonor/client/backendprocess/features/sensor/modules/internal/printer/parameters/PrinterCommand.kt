/*
 * Holds one print instruction as plain strings with empty defaults; alignment defaults to the name
 * "START", not the code 0.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.parameters

data class PrinterCommand(
    val text: String = "",
    val font: String = "",
    val fontSize: Int = 12,
    val style: String = "",
    val alignment: String = Alignment.START.toString(),
    val action:String = "",
    val barcodeType: String = "",
    val barcode: String = "",
)

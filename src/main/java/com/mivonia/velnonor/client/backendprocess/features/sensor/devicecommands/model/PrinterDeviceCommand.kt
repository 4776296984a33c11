/*
 * Describes a print job in which every field has a default, so callers set only the fields they
 * need.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands.model

import info.velnonor.utils.extensions.empty

/**
 * The string fields default to String.empty, except alignment, which defaults to "START"; fontSize
 * defaults to 12.
 */
class PrinterDeviceCommand(
    val text: String = String.empty,
    val font: String = String.empty,
    val fontSize: Int = 12,
    val style: String = String.empty,
    val alignment: String = "START",
    val action: String = String.empty,
    val barcodeType: String = String.empty,
    val barcode: String = String.empty
) : DeviceCommand

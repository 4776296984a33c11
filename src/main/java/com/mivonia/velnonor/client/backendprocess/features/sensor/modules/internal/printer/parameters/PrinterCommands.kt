/*
 * Holds an ordered, mutable list of PrinterDeviceCommand items; every override here simply
 * delegates to ArrayList, so lookups, removal and size behave exactly as in a plain ArrayList.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.parameters

import com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands.model.PrinterDeviceCommand

class PrinterCommands :ArrayList<PrinterDeviceCommand>(){
    override val size: Int
        get() = super<ArrayList>.size

    override fun contains(element: PrinterDeviceCommand): Boolean = super.contains(element)

    override fun indexOf(element: PrinterDeviceCommand): Int = super.indexOf(element)

    override fun lastIndexOf(element: PrinterDeviceCommand): Int = super.lastIndexOf(element)

    override fun remove(element: PrinterDeviceCommand): Boolean = super.remove(element)
}

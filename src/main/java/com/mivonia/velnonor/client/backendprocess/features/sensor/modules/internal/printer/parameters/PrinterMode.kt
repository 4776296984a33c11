/*
 * Names two printer modes: aligning text, and printing then feeding paper by line.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.parameters

enum class PrinterMode{
    ALIGN,
    PRINT_AND_FEED_PAPER_BY_LINE
}

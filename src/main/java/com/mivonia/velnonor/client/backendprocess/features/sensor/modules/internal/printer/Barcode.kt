package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.parameters.BarCodyType

/**
 * ESC/POS command bytes that print one barcode: a CODE128 linear barcode with its text below, or
 * a QR code (model 2). setContent builds the commands, barcodeData holds them.
 */
class Barcode private constructor(private val type: BarCodyType) {

    /**
     * Empty until setContent is called.
     */
    var barcodeData: ByteArray = ByteArray(0)
        private set

    fun setContent(content: String): Barcode {
        barcodeData = when (type) {
            BarCodyType.LINEAR -> linearCommands(content)
            BarCodyType.QR -> qrCommands(content)
        }
        return this
    }

    // GS h (height), GS w (module width), GS H (text below), then GS k with CODE128 code set B.
    // CODE128 takes at most 253 data bytes after the code set selector.
    private fun linearCommands(content: String): ByteArray {
        val data = byteArrayOf(0x7B, 0x42) + content.toByteArray(Charsets.ISO_8859_1).take(253)
        return byteArrayOf(0x1D, 0x68, 80, 0x1D, 0x77, 2, 0x1D, 0x48, 2, 0x1D, 0x6B, 73, data.size.toByte()) +
            data
    }

    // GS ( k functions 165 (model 2), 167 (module size), 169 (error correction M), 180 (store
    // the data) and 181 (print the stored symbol).
    private fun qrCommands(content: String): ByteArray {
        val data = content.toByteArray(Charsets.UTF_8)
        val storeLength = data.size + 3
        return byteArrayOf(0x1D, 0x28, 0x6B, 4, 0, 0x31, 0x41, 0x32, 0) +
            byteArrayOf(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x43, 6) +
            byteArrayOf(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x45, 0x31) +
            byteArrayOf(0x1D, 0x28, 0x6B, (storeLength and 0xFF).toByte(), (storeLength shr 8).toByte(), 0x31, 0x50, 0x30) +
            data +
            byteArrayOf(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30)
    }

    companion object {
        fun createLinearBarcode(): Barcode = Barcode(BarCodyType.LINEAR)

        fun createQrBarcode(): Barcode = Barcode(BarCodyType.QR)
    }
}

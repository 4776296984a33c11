/*
 * Turns printer commands, given as JSON strings or as PrinterDeviceCommand objects, into byte
 * sequences written to a USB printer. start registers this controller as a USB observer and adopts
 * a printer that is already connected. onDeviceAdded and onDeviceRemoved keep usbPrinterWrapper,
 * usbPrinterName and isPrinterInitialized in step with each other. Each command passes through
 * parsePrinterCommand, which sends font, then alignment, then the command's single content part.
 * Every write goes through sendBytes, which adds a one-time initialisation sequence and splits
 * large payloads into packets.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands.model.PrinterDeviceCommand
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.InternalSensorController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.parameters.Alignment
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.parameters.CutActions
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.parameters.PrinterCommands
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.parameters.PrinterMode

import info.velnonor.usb.UsbDeviceEventReceiver
import info.velnonor.usb.UsbDeviceProvider
import info.velnonor.usb.devices.IUsbDevice
import info.velnonor.usb.devices.UsbPrinterWrapper

import kotlinx.coroutines.delay

import timber.log.Timber

/**
 * The [PrinterController] handles commands to print text or barcodes.
 */
class PrinterController
(
    private val gson: Gson,
    private val context: Context,
    private val usbDeviceEventReceiver: UsbDeviceEventReceiver,
    private val usbDeviceProvider: UsbDeviceProvider,
) : UsbDeviceProvider.Listener, InternalSensorController {
    companion object {
        /**
         * Payloads of at least this many bytes are split into packets of exactly this size by
         * sendBytes.
         */
        private const val DEFAULT_PACKET_SIZE = 16384
    }

    // Holds the first printer reported by the provider; while it is null, every transmit call is
    // skipped.
    private var usbPrinterWrapper: UsbPrinterWrapper? = null
    // Stored so that onDeviceRemoved can tell whether the removed device is the held printer.
    private var usbPrinterName: String? = null
    // Set by the first sendBytes call and reset on printer removal, so a reattached printer
    // receives the initialisation bytes again.
    private var isPrinterInitialized = false

    // An empty font sends the parser's default bytes and ignores style and size.
    private suspend fun parseFont(font: String, style: String, fontSize: Int) {
        val fontParser = FontParser()
        if (font.isNotEmpty()) {
            // Becomes the last two parseFont arguments: BOLD gives (1, 0), UNDERLINE gives (0, 1),
            // and any other style gives (0, 0).
            val styleFlag = if (style == "BOLD") Pair(1, 0)
            else if (style == "UNDERLINE") Pair(0, 1)
            else Pair(0, 0)

            // Maps a point size to a scale index, so 32 gives 2; sizes outside the four listed
            // values give 0.
            val size = when(fontSize)
            {
                24 -> 1
                32 -> 2
                48 -> 3
                64 -> 4
                else -> 0
            }

            // The same scale is passed for both of the two size arguments, so width and height
            // always match.
            val fontData =  fontParser.parseFont(
                getFontInt(font),
                size,
                size,
                styleFlag.first,
                styleFlag.second
            )
            sendBytes(fontData)
        }
        else {
            sendBytes(fontParser.`default`)
        }
    }

    // An unknown alignment name makes valueOf throw, which is logged, and no alignment bytes are
    // sent.
    private suspend fun parseAlignment(alignment: String) {
        if (alignment.isNotEmpty()) {
            try {
                setPrinterMode(
                    PrinterMode.ALIGN,
                    Alignment.valueOf(alignment).value
                )
            } catch (it: Throwable) {
                Timber.d("Unable to execute alignment!")
            }
        }
        else {
            setPrinterMode(
                PrinterMode.ALIGN,
                Alignment.START.value
            )
        }
    }

    // Example: 40000 bytes gives packetsCount 2, so two 16384-byte packets are sent, each followed
    // by a 5 ms pause, and then a 7232-byte tail.
    private suspend fun sendBytes(byteData: ByteArray) {
        // Initialize the printer once before the first transmission.
        if (!isPrinterInitialized) {
            usbPrinterWrapper?.transmit(byteArrayOf(0x1B, 0x40))
            isPrinterInitialized = true
        }
        // Integer division, so any payload smaller than one packet is sent in a single transmit.
        val packetsCount = byteData.size / DEFAULT_PACKET_SIZE
        if (packetsCount < 1) {
            usbPrinterWrapper?.transmit(byteData)
            return
        }
        // Large payloads are sent in fixed-size packets with a short pause in between.
        val packetSize = DEFAULT_PACKET_SIZE
        val buffer = ByteArray(DEFAULT_PACKET_SIZE)
        // The same buffer is refilled for each packet.
        for (i in 0 until packetsCount) {
            System.arraycopy(byteData, i * packetSize, buffer, 0, packetSize)
            usbPrinterWrapper?.transmit(buffer)
            delay(5)
        }
        // The tail holds the bytes left after the last full packet.
        val tail = ByteArray(byteData.size - packetsCount * packetSize)
        System.arraycopy(byteData, packetsCount * packetSize, tail, 0, tail.size)
        usbPrinterWrapper?.transmit(tail)
    }

    // Only BIG_FONT selects 0; every other name, including SMALL_FONT, selects 1.
    private fun getFontInt(font: String): Int {
        return when (font) {
            "SMALL_FONT" -> 1
            "BIG_FONT" -> 0
            else -> 1
        }
    }

    // The first two bytes depend on the mode, and the third byte carries the value.
    private suspend fun setPrinterMode(printerMode: PrinterMode, value: Int) {
        val buffer = ByteArray(3)
        when (printerMode) {
            PrinterMode.ALIGN -> {
                buffer[0] = 0x1b
                buffer[1] = 0x61
            }

            PrinterMode.PRINT_AND_FEED_PAPER_BY_LINE -> {
                buffer[0] = 0x1b
                buffer[1] = 0x64
            }

            else -> {}
        }
        // toByte keeps only the low eight bits, so values above 255 wrap.
        buffer[2] = value.toByte()
        sendBytes(buffer)
    }

    private suspend fun printString(content: String) {

        val dataBytes: MutableList<Byte> = arrayListOf()
        for (i in content.indices) {
            // Each character is reduced to the low eight bits of its UTF-16 code.
            dataBytes.add(content[i].code.toByte())
        }
        // The text is wrapped between fixed leading and trailing byte sequences, each sent by its
        // own sendBytes call.
        sendBytes(byteArrayOf(0x1c, 0x2e))
        sendBytes(byteArrayOf(0x1b, 0x74, 0x1e))
        sendBytes(dataBytes.toByteArray())
        sendBytes(byteArrayOf(0x0a))
        sendBytes(byteArrayOf(0x1c, 0x26))
    }

    private suspend fun cutPaper(cutActions: CutActions) {
        val buffer = ByteArray(4)
        buffer[0] = 0x1d
        buffer[1] = 0x56
        // HALF_CUT selects 0x42; every other CutActions value selects 0x41.
        buffer[2] = if (cutActions == CutActions.HALF_CUT) 0x42 else 0x41
        buffer[3] = 0x32
        sendBytes(buffer)
    }

    override fun start(config: InternalSensorConfig) {
        usbDeviceEventReceiver.addObserver(this)
        usbDeviceEventReceiver.exploreSupportedDevices(context)

        // Replays devices the provider already knows about, so a printer that was attached before
        // start is still picked up.
        usbDeviceProvider.entries.forEach { (deviceName, device) ->
            onDeviceAdded(deviceName, device)
        }
    }

    override fun close() {
        usbPrinterWrapper?.close()
        usbDeviceEventReceiver.removeObserver(this)
    }

    // Only the first printer is kept; later printers are ignored until the held one is removed.
    override fun onDeviceAdded(deviceName: String, usbDevice: IUsbDevice) {
        if (null == usbPrinterWrapper && usbDevice is UsbPrinterWrapper) {
            Timber.d("USB Printer found!")
            usbPrinterWrapper = usbDevice
            usbPrinterName = deviceName
        }
    }

    override fun onDeviceRemoved(deviceName: String) {
        // Only removal of the held printer closes and releases it; observing continues.
        if (deviceName == usbPrinterName) {
            usbPrinterWrapper?.close()
            usbPrinterWrapper = null
            usbPrinterName = null
            isPrinterInitialized = false
        }
    }

    // Displayer events are not produced by this controller.
    override fun onSendEventToDisplayer(onEvent: (RemoteEvent) -> Unit) {}

    // A string that parses as neither form yields null, and then nothing is printed.
    suspend fun onLegacyPrinterCommand(command: String) {
        // Accepts either a list of commands or a single command.
        val printerCommands: List<PrinterDeviceCommand>? =
            try {
                gson.fromJson(command, PrinterCommands::class.java)
            } catch (e: JsonSyntaxException) {
                // Runs only when the list form fails with a syntax error.
                try {
                    listOf(gson.fromJson(command, PrinterDeviceCommand::class.java))
                } catch (e1: JsonSyntaxException) {
                    null
                }
            }
        printerCommands?.let {
            for (printerCommand in printerCommands) {
                parsePrinterCommand(printerCommand)
            }
        }
    }

    // True when at most one of text, barcode and action is non-empty. Example: text and action
    // both set fails the third clause, while all three empty passes.
    private fun isPrinterCommandValid(printerCommand: PrinterDeviceCommand): Boolean {
        return (printerCommand.text.isEmpty() || printerCommand.barcode.isEmpty() || printerCommand.action.isEmpty())
                && (printerCommand.text.isEmpty() || printerCommand.barcode.isEmpty())
                && (printerCommand.text.isEmpty() || printerCommand.action.isEmpty())
                && (printerCommand.barcode.isEmpty() || printerCommand.action.isEmpty())
    }

    // Font and alignment are sent for every valid command, even one that only cuts paper.
    private suspend fun parsePrinterCommand(printerCommand: PrinterDeviceCommand) {
        if (!isPrinterCommandValid(printerCommand)) {

            Timber.w("PrinterCommand is not valid!")
            return
        }
        parseFont(printerCommand.font, printerCommand.style, printerCommand.fontSize)

        parseAlignment(printerCommand.alignment)

        if (printerCommand.text.isNotEmpty()) {
            // Carriage return and line feed are added before printString adds its own line feed.
            printString(printerCommand.text + "\r\n")
        }
        if (printerCommand.action.isNotEmpty()) {
            try {
                setPrinterMode(
                    PrinterMode.PRINT_AND_FEED_PAPER_BY_LINE,
                    6
                )
                // The six-line feed is sent before valueOf runs, so an unknown action still feeds
                // paper before the exception is logged.
                cutPaper(CutActions.valueOf(printerCommand.action))
            } catch (it: Throwable) {
                Timber.d("Unable to execute action!")
            }
        }
        // An unknown barcodeType falls back to a QR code.
        if (printerCommand.barcode.isNotEmpty()) {
            val data = getBarcodeFromType(printerCommand.barcodeType)
                .setContent(printerCommand.barcode)
                .barcodeData
            sendBytes(data)
        }
    }

    private fun getBarcodeFromType(barcodeType: String): Barcode {
        return when (barcodeType) {
            "LINEAR" -> Barcode.createLinearBarcode()
            "QR" -> Barcode.createQrBarcode()
            else -> Barcode.createQrBarcode()
        }
    }

    // Applies the same validation and send order as the legacy JSON path, but without any parsing.
    suspend fun onPrinterCommand(printerDeviceCommand: PrinterDeviceCommand) {
        parsePrinterCommand(printerDeviceCommand)
    }
}

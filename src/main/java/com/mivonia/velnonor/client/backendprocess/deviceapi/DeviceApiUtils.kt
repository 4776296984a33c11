/*
 * Sends a message to a device over a serial port or a TCP socket and returns the reply decoded as
 * UTF-8, or String.empty when sending fails. On the serial path, a helper's receive callback
 * resumes a suspended coroutine under a five-second limit. On the socket path, the code connects,
 * writes, and then reads until the peer closes or a read times out. Both paths unescape whitespace
 * in the message before sending.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi

import info.velnonor.comport.helper.SerialHelper
import info.velnonor.comport.helper.bean.ComBean
import info.velnonor.utils.extensions.empty
import info.velnonor.utils.extensions.unescapeWhiteSpaces
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.PrintWriter
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.charset.StandardCharsets
import kotlin.coroutines.resume

@Suppress("unused")
suspend fun sendMessageOnSerial(
    message: String,
    messageType: String,
    port: String,
    baudrate: Int,
    stopBits: Int,
    dataBits: Int,
    flowControl: Int,
    parity: Int
): String {
    val result =
        runCatching {
            // After 5,000 ms without data the call is cancelled, and runCatching records the
            // timeout as a failure, so callers get String.empty instead of an exception.
            withTimeout(5_000) {
                suspendCancellableCoroutine<String> { continuation ->
                    val serialHelper =
                        object : SerialHelper(port, baudrate) {
                            override fun onDataReceived(paramComBean: ComBean?) {
                                // A null bean or null byte array is ignored, so the coroutine
                                // stays suspended until data arrives or the timeout fires.
                                val bytes = paramComBean?.bRec ?: return
                                val converted = String(bytes, StandardCharsets.UTF_8)
                                Timber.i("Message received on serial: $converted")
                                // The first received chunk becomes the result, and the port is
                                // closed right after it.
                                continuation.resume(converted)
                                if (isOpen) {
                                    close()
                                }
                            }
                        }
                    serialHelper.stopBits = stopBits
                    serialHelper.dataBits = dataBits
                    serialHelper.flowCon = flowControl
                    serialHelper.parity = parity
                    serialHelper.open()
                    // This is registered after open so that a timeout or a caller's cancellation
                    // also closes the port.
                    continuation.invokeOnCancellation {
                        if (serialHelper.isOpen) {
                            serialHelper.close()
                        }
                    }

                    val unescapedMessage = message.unescapeWhiteSpaces()
                    Timber.i("Sending message on serial: $unescapedMessage")
                    try {
                        // Any messageType other than "string" is sent as hex.
                        if (messageType == "string") {
                            serialHelper.sendTxt(unescapedMessage)
                        } else {
                            serialHelper.sendHex(unescapedMessage)
                        }
                    } catch (e: Exception) {
                        if (serialHelper.isOpen) {
                            serialHelper.close()
                        }
                        // The rethrown error fails the coroutine, and runCatching then logs it and
                        // returns String.empty.
                        throw e
                    }
                }
            }
        }

    result.onFailure { Timber.e(it, "Unable to send message on serial") }

    return result.getOrDefault(String.empty)
}

suspend fun Socket.sendMessageOnSocket(
    message: String,
    address: InetAddress = InetAddress.getLocalHost(),
    port: Int,
    timeout: Int = 500,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) = withContext(dispatcher) {
    // use closes the socket on every exit, including the early return when connect fails.
    this@sendMessageOnSocket.use { socket ->
        runCatching {
            socket.connect(InetSocketAddress(address, port), timeout)
        }.onFailure {
            Timber.e("Cannot open socket to: $address:$port")
            return@withContext String.empty
        }
        // One timeout value, in milliseconds, bounds both connect and each read, so with the
        // default of 500 a pause over 0.5 s in the reply ends reading.
        socket.soTimeout = timeout
        socket.tcpNoDelay = true
        socket.sendBufferSize = 64

        val unescapedMessage = message.unescapeWhiteSpaces()
        Timber.i("Sending message on socket: $unescapedMessage")
        val writer = PrintWriter(socket.getOutputStream())
        writer.print(unescapedMessage)
        writer.flush()

        val receivedBytes = ByteArrayOutputStream()
        val inputByteArray = ByteArray(1024)
        var byteCount: Int

        // Read until the peer closes the stream; a read error or timeout ends the loop
        runCatching {
            // Each read returns at most 1,024 bytes, and only the first byteCount of them are
            // kept.
            while (socket.getInputStream().read(inputByteArray).also { byteCount = it } != -1) {
                receivedBytes.write(inputByteArray, 0, byteCount)
            }
        }

        // Bytes gathered before a read error or timeout are still decoded, so a partial reply can
        // be returned.
        return@withContext String(receivedBytes.toByteArray(), StandardCharsets.UTF_8)
            .also { Timber.d("Received message: $it") }
    }
}

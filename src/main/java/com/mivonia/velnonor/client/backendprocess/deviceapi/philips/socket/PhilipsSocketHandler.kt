/*
 * Sends a command as raw bytes over a new TCP connection to local port 5000 on the IO dispatcher,
 * then hands a 30-byte reply buffer to an optional callback. Each call owns and closes its own
 * socket.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.philips.socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

class PhilipsSocketHandler {

    suspend fun sendOnSocket(command: IntArray, onRead: ((bufferArray: ByteArray) -> Unit)?) = withContext(Dispatchers.IO) {
        val socket = Socket()
        try {
        socket.connect(InetSocketAddress(InetAddress.getLocalHost(), PHILIPS_SOCKET_PORT))
        socket.soTimeout = 1000
        socket.tcpNoDelay = true
        socket.sendBufferSize = 64

        val outputStream = socket.getOutputStream()
        // write(Int) sends only the low 8 bits of each value, so each element goes out as one
        // byte.
        for (value in command) outputStream.write(value)
        outputStream.flush()

        delay(200)

        val inputStream = socket.getInputStream()
        val bufferArray = ByteArray(30)
        // One read may fill fewer than 30 bytes, and unfilled positions stay 0; if nothing
        // arrives, the read throws after the 1000 ms timeout.
        inputStream.read(bufferArray)
        onRead?.invoke(bufferArray)

        outputStream.close()
        } finally {
            socket.close()
        }
    }

        companion object {
            private const val PHILIPS_SOCKET_PORT = 5000
        }
}

/*
 * Listens for UDP datagrams on a background coroutine and passes JSON sensor events aimed at this
 * device to a registered callback. start checks the config and launches startListening, which
 * binds a unicast or multicast socket and loops over incoming packets. Each packet is parsed into
 * UdpSensorMessage and kept only when its tags match the saved screen tags. close stops the loop
 * and releases the socket. The callback should be set before packets arrive, since events received
 * without it are dropped.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.udp

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.InternalSensorController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.http.ServerDispatcher
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.log.Label
import info.velnonor.utils.extensions.empty
import info.velnonor.utils.extensions.localIpAddresses
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.MulticastSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import timber.log.Timber
import com.google.gson.JsonArray
import kotlin.coroutines.CoroutineContext

internal class UdpServerController(
    private val gson: Gson,
    private val velnonorPreferences: VelnonorPreferences
) : InternalSensorController, CoroutineScope {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so start can launch again
     * after close.
     */
    override val coroutineContext: CoroutineContext = with(ServerDispatcher) { Dispatchers.server } + SupervisorJob()

    private var udpServerSocket: DatagramSocket? = null

    @Volatile
    private var isRunning: Boolean = false

    private var udpServerConfig: UdpServerConfig? = null

    private var onSendEventToDisplayer: ((JsonSensorEvent) -> Unit)? = null

    override fun onSendEventToDisplayer(onEvent: (JsonSensorEvent) -> Unit) {
        this.onSendEventToDisplayer = onEvent
    }

    override fun start(config: InternalSensorConfig) {
        // Any other config type throws ClassCastException here.
        val udpConfig = config as UdpServerConfig

        if (udpConfig.address == null) {
            Timber.tag(Label.SENSOR.toString()).e("Invalid UDP server address!")
            return
        }

        if (udpConfig.port == null) {
            Timber.tag(Label.SENSOR.toString()).e("Invalid UDP server port!")
            return
        }

        // The receive loop blocks, so it runs in a child coroutine; errors from address resolution
        // or socket binding are only logged.
        launch {
            runCatching {
                val address = InetAddress.getByName(udpConfig.address)
                startListening(
                    port = udpConfig.port,
                    address = address
                )
            }.onFailure {
                Timber.tag(Label.SENSOR.toString()).e(it, "Udp listening server failed!")
            }
        }
        // Logged right after launching, before the socket is bound, so it also appears when
        // binding later fails.
        Timber.tag(Label.SENSOR.toString()).i("Udp listening server started!")
        udpServerConfig = udpConfig
    }

    private fun startListening(port: Int, address: InetAddress) {
        // A group address gets a MulticastSocket on the port that joins the group; any other
        // address is bound as the local address.
        udpServerSocket = if (address.isMulticastAddress) {
            MulticastSocket(port).also {
                it.joinGroup(address)
            }
        } else {
            DatagramSocket(port, address)
        }

        isRunning = true
        while (isRunning) {
            // Datagrams longer than 1024 bytes are cut to fit, and truncated JSON then fails to
            // parse and is dropped.
            val bufferLength = 1024
            val buffer = ByteArray(bufferLength)
            val incomingPacket = DatagramPacket(buffer, bufferLength)
            // A failed receive, such as after close shuts the socket, is swallowed, and the loop
            // then re-checks isRunning.
            runCatching { udpServerSocket?.receive(incomingPacket) }
            if (incomingPacket.isFromOwnAddress().not()) {
                val message = String(buffer, 0, incomingPacket.length)
                // Malformed JSON, or tags that are not strings, throw inside runCatching, so that
                // packet is silently skipped.
                runCatching {
                    val sensorMessage = gson.fromJson(message, UdpSensorMessage::class.java)
                    if (sensorMessage.checkTarget()) {
                        Timber.tag(Label.SENSOR.toString())
                            .i("Udp message received: $sensorMessage, from: ${incomingPacket.address}")
                        onSendEventToDisplayer?.invoke(sensorMessage.event)
                    }
                }
            }
        }
    }

    private fun UdpSensorMessage.checkTarget(): Boolean {
        val tags = getDeviceTags()
        // Empty targetTags reach every device; otherwise at least one tag must match, e.g. targets
        // ["lobby"] with device tags ["lobby","hall"] pass, while device tags [] fail.
        return targetTags.isEmpty() || tags.intersect(targetTags).isNotEmpty()
    }

    private fun DatagramPacket.isFromOwnAddress(): Boolean {
        // Only multicast sockets drop packets sent from this host's own addresses; lookup errors
        // count as not own.
        return if (udpServerSocket is MulticastSocket) {
            runCatching { localIpAddresses.contains(address.hostAddress) }.getOrDefault(false)
        } else {
            false
        }
    }

    /**
     * Tags are re-read for every packet; a missing or unparsable preference gives an empty list,
     * so only untargeted messages pass.
     */
    private fun getDeviceTags(): List<String> {
        val savedTags = runCatching {
            gson.fromJson(
                velnonorPreferences.contentProperties.getScreenTags(String.empty),
                JsonArray::class.java
            )
        }.getOrNull() ?: JsonArray()
        return savedTags.map { it.asString }
    }

    override fun close() {
        // The flag is cleared before the socket closes, so the receive that close interrupts ends
        // the loop rather than repeating.
        isRunning = false
        udpServerSocket?.close()
        coroutineContext.cancelChildren()
        Timber.tag(Label.SENSOR.toString()).i("Udp listening server stopped")
        udpServerConfig = null
    }
}

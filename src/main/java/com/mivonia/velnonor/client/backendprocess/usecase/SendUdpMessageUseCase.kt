/*
 * Sends one UDP datagram built from a JSON request. run parses the JSON into a UdpSensorMessage
 * and takes host and port from its target address, or else from the UDP sensor config. It then
 * reserializes only the event and tags as JSON and sends them from a fresh socket. Bad JSON or no
 * usable address gives InvalidParameter, and errors while resolving or sending give ServerError.
 */
package com.mivonia.velnonor.client.backendprocess.usecase

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.SensorConfigProvider
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.udp.UdpMessage
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.udp.UdpSensorMessage
import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.log.Label
import timber.log.Timber
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class SendUdpMessageUseCase(
    private val gson: Gson,
    private val sensorConfigProvider: SensorConfigProvider,
) : UseCase<UseCase.None, String>() {
    private fun getUdpAddress(udpAddress: String): Pair<String, Int> {
        var address = ""
        var port = -1

        runCatching {
            udpAddress.split(":").apply {
                address = get(0)
                port = get(1).toInt()
            }
        }

        if (!(address.isEmpty() || port == -1)) {
            return Pair(address, port)
        }

        val sensorConfig = sensorConfigProvider.getUdpConfig() ?: return Pair(first = "", second = -1)
        val configAddress = sensorConfig.address
        val configPort = sensorConfig.port
        if (configAddress.isNullOrEmpty() || configPort == null) {
            return Pair(first = "", second = -1)
        }
        address = configAddress
        port = configPort
        return Pair(address, port)
    }

    /**
     * Only event and targetTags go on the wire, so the target address is not part of the payload.
     */
    private fun UdpSensorMessage.toUdpMessage(): UdpMessage {
        return UdpMessage(
            event = this.event,
            targetTags = this.targetTags,
        )
    }

    override suspend fun run(params: String): Either<Failure, None> {
        kotlin.runCatching {
            gson.fromJson(params, UdpSensorMessage::class.java) ?: return Left(Failure.InvalidParameter)
        }
            .map { udpMessage ->
                val addressPair = getUdpAddress(udpMessage.targetAddress)

                val address = addressPair.first
                val port = addressPair.second

                if (address.isEmpty() || port == -1) {
                    return Left(Failure.InvalidParameter)
                }

                kotlin.runCatching {
                    // getByName may do a DNS lookup for host names, so a resolution failure is
                    // reported as ServerError.
                    val internetAddress = InetAddress.getByName(address)
                    val parsedUdpMessage = gson.toJson(udpMessage.toUdpMessage())
                    val buffer = parsedUdpMessage.toByteArray()

                    val packet = DatagramPacket(buffer, buffer.size, internetAddress, port)

                    // Each packet gets its own socket, which use closes after sending even if send
                    // throws.
                    DatagramSocket().use { it.send(packet) }
                    Timber.takeIf { it.treeCount > 0 }?.tag(Label.SENSOR.toString())?.i("Udp packet sent to $address:$port, message: $parsedUdpMessage")
                }.onFailure {
                    it.printStackTrace()
                    return Left(Failure.ServerError)
                }
            }.onFailure {
                // Reached when the JSON does not parse into a UdpSensorMessage.
                return Left(Failure.InvalidParameter)
            }

        return Right(None())
    }
}

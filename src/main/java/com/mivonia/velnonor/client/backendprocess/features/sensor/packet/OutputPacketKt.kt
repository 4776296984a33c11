/*
 * Entry point of the packet DSL: runs the block on a fresh OutputPacketBuilder and returns the
 * built packet.
 */
@file:JvmName("OutputPacketKt")

package com.mivonia.velnonor.client.backendprocess.features.sensor.packet

fun outputPacket(block: OutputPacketBuilder.() -> Unit): OutputPacket {
    val d = OutputPacketBuilder()
    d.block()
    return d.build()
}

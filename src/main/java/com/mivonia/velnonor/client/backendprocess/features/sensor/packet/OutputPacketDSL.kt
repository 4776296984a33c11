/*
 * DSL marker that stops nested packet builder blocks from implicitly reaching outer builders'
 * members.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.packet

@DslMarker
annotation class OutputPacketDSL

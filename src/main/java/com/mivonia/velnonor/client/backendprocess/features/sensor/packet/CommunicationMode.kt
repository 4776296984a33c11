/*
 * Defines two communication modes, VELNONOR and GENERIC, with no other members.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.packet

enum class CommunicationMode {
    VELNONOR,
    GENERIC
}

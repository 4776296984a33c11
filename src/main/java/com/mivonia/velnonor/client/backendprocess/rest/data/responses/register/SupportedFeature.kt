/*
 * Feature identifiers that a register response can list, including an UNKNOWN entry.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.responses.register

enum class SupportedFeature {
    UNKNOWN,
    VIDEO_WALL,
    DEVICE_INFO_SYNC
}

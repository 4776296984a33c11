/*
 * Device families that LedController maps to their own LED executors.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led

enum class LedDeviceType {
    QBIC,
    MIMO,
    PHILIPS,
    PRODVX,
    T10H2
}

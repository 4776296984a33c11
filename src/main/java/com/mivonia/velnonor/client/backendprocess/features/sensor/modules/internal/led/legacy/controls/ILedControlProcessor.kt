/*
 * Contract for turning one LED event into a device-specific light change, suspending while it
 * works.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.controls

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedEvent

interface ILedControlProcessor {
    suspend fun process(ledEvent: LedEvent)
}

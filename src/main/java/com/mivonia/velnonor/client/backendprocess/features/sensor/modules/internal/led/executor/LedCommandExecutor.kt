/*
 * Common contract for LED backends: each suspending call sets either the front or the side LED
 * colour.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.executor

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedColor

interface LedCommandExecutor {
    suspend fun changeFrontLedColor(ledColor: LedColor)
    suspend fun changeSideLedColor(ledColor: LedColor)
}

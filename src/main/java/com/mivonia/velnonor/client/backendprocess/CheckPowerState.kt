/*
 * After five seconds, compares the requested state with whether the device is interactive; only
 * when the two agree does it flip the scheduler's sleep flag and resume or stop work.
 */
package com.mivonia.velnonor.client.backendprocess

import kotlinx.coroutines.delay
import timber.log.Timber

internal suspend fun VelnonorBackendService.checkPowerState(state: Boolean) {
    delay(5000)
    val isInteractive = try {
        deviceManager.isInteractive()
    } catch (error: Throwable) {
        // A failed query counts as unknown and changes nothing.
        null
    }
    if (isInteractive != null) {
        if (state && isInteractive) {
            Timber.i("Device is in wake mode!")
            scheduler.isDeviceInSleepMode = false
            wakeUpFromSleep()
        } else if (!state && !isInteractive) {
            Timber.i("Device is in sleep mode!")
            webSocketConnection.destroy()
            statisticsController.pause()
            scheduler.isDeviceInSleepMode = true
        }
    } else {
        Timber.e("Unable to get power state!")
    }
}

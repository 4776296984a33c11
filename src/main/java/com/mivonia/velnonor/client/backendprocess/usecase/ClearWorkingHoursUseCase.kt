/*
 * Removes the device's working hours by calling DeviceManager.removeWorkingHours once; it takes no
 * input and returns nothing.
 */
package com.mivonia.velnonor.client.backendprocess.usecase

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager

class ClearWorkingHoursUseCase(
    private val deviceManager: DeviceManager
) {
    fun execute() {
        deviceManager.removeWorkingHours()
    }
}

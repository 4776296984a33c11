/*
 * Selects between two working-hours modes, DEVICE or SCREEN.
 */
package com.mivonia.velnonor.client.backendprocess.features.workinghours

enum class WorkingHoursMode {
    DEVICE,
    SCREEN
}

/*
 * Groups the turn-on, turn-off and current times as Calendar instances passed together.
 */
package com.mivonia.velnonor.client.backendprocess.features.workinghours

import java.util.Calendar

data class WorkingHoursCalendars(
    val turnOnTimeCalendar: Calendar,
    val turnOffTimeCalendar: Calendar,
    val currentTimeCalendar: Calendar
)

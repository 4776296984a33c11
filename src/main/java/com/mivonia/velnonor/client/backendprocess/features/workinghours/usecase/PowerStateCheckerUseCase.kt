/*
 * Decides, for the current day, whether the device or its display should wake up, go to sleep or
 * be left alone, and how long to wait before checking again. run picks today's WorkTime from the
 * parameters by day of week and falls back to DEVICE mode when none is set. checkPowerState then
 * turns the from/to strings into calendars for today alongside the current time. A day with no
 * entry is treated as disabled, 00:00 to 00:00 as all day, and anything else is compared against
 * the wake interval. Every result carries a delay of at most DEFAULT_DELAY.
 */
package com.mivonia.velnonor.client.backendprocess.features.workinghours.usecase

import com.mivonia.velnonor.client.backendprocess.features.workinghours.PowerAction
import com.mivonia.velnonor.client.backendprocess.features.workinghours.PowerAction.NOTHING
import com.mivonia.velnonor.client.backendprocess.features.workinghours.PowerAction.SLEEP
import com.mivonia.velnonor.client.backendprocess.features.workinghours.PowerAction.WAKE_UP
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursCalendars
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursMode
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkTime
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.common.di.AppScope
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.utils.extensions.parseTimeString
import timber.log.Timber
import java.util.Calendar
import java.util.Calendar.FRIDAY
import java.util.Calendar.MONDAY
import java.util.Calendar.SATURDAY
import java.util.Calendar.SUNDAY
import java.util.Calendar.THURSDAY
import java.util.Calendar.TUESDAY
import java.util.Calendar.WEDNESDAY

@AppScope
class PowerStateCheckerUseCase : UseCase<PowerStateCheckerUseCase.PowerStateCheckResult,
        PowerStateCheckerUseCase.PowerStateCheckParams>() {

    /**
     * The all-day branch must come before the interval test: with both boundaries at today's
     * midnight, isInWakeInterval is always false, so an all-day schedule would otherwise put an
     * interactive device to sleep.
     */
    private fun checkPowerState(
            isDeviceInteractive: Boolean,
            workingHoursTime: WorkTime?,
            workingHoursMode: WorkingHoursMode
    ): Either<Failure, PowerStateCheckResult> = if (workingHoursTime == null) {
        onDisabledDay(isDeviceInteractive, workingHoursMode)
    } else {
        val workingHoursCalendars = workingHoursTime.toWorkingHoursCalendars()
        if (workingHoursCalendars.isAllDay) {
            onAllDay(workingHoursCalendars, isDeviceInteractive, workingHoursMode)
        } else {
            val powerAction = when (workingHoursCalendars.getPowerAction(isDeviceInteractive)) {
                PowerAction.SLEEP -> {
                    if (workingHoursMode == WorkingHoursMode.DEVICE) {
                        Timber.i("Device should not be awake at this time. Going to sleep in 10 seconds!")
                    } else {
                        Timber.i("Display should not be turned on at this time. Turning it off in 10 seconds!")
                    }
                    SLEEP
                }
                PowerAction.WAKE_UP -> {
                    if (workingHoursMode == WorkingHoursMode.DEVICE) {
                        Timber.i("Device should be awake at this time. Waking up device in 10 seconds!")
                    } else {
                        Timber.i("Display should be turned on at this time. Turning it on in 10 seconds!")
                    }
                    WAKE_UP
                }
                PowerAction.NOTHING -> NOTHING
            }
            Either.Right(PowerStateCheckResult(
                    workingHoursCalendars.getNextDelayTime(),
                    powerAction,
                    workingHoursMode
            ))
        }
    }

    /**
     * The result is today's date at the given hour and minute, with seconds and milliseconds cleared.
     */
    private fun getCalendarByTime(timeString: String): Calendar {
        val (hour, minute) = timeString.parseTimeString()
        return Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    private fun getCurrentDayWorkingHours(
            workingHours: WorkingHours,
            dayNumber: Int): WorkTime? = workingHours.days?.let {
        // dayNumber is matched against Calendar's DAY_OF_WEEK constants; an unknown value or a
        // null days object yields null, which checkPowerState treats as a disabled day.
        when (dayNumber) {
            SUNDAY -> it.sunday
            MONDAY -> it.monday
            TUESDAY -> it.tuesday
            WEDNESDAY -> it.wednesday
            THURSDAY -> it.thursday
            FRIDAY -> it.friday
            SATURDAY -> it.saturday
            else -> null
        }
    }

    /**
     * Only boundaries still ahead of now and closer than 15 minutes are kept, so passed ones
     * (negative) and distant ones fall away. Example: now 08:50, on 09:00, off 17:00 gives a
     * 600000 ms turn-on delay, while the eight-hour turn-off delay is dropped, so the result is
     * ten minutes.
     */
    private fun WorkingHoursCalendars.getNextDelayTime(): Long {
        val currentTimeInMillis = currentTimeCalendar.timeInMillis

        val turnOnDelay = (turnOnTimeCalendar.timeInMillis - currentTimeInMillis).takeIf { it > 0 && it < DEFAULT_DELAY }
        val turnOffDelay = (turnOffTimeCalendar.timeInMillis - currentTimeInMillis).takeIf { it > 0 && it < DEFAULT_DELAY }

        return when {
            turnOnDelay != null && turnOffDelay != null -> minOf(turnOnDelay, turnOffDelay)
            turnOnDelay != null -> turnOnDelay
            turnOffDelay != null -> turnOffDelay
            else -> DEFAULT_DELAY
        }
    }

    private fun WorkingHoursCalendars.getPowerAction(
            isDeviceInteractive: Boolean
    ): PowerAction = when {
        // An action is returned only when the current state disagrees with the interval; an awake
        // device inside it or an idle one outside it gives NOTHING.
        isInWakeInterval() && !isDeviceInteractive -> WAKE_UP
        !isInWakeInterval() && isDeviceInteractive -> PowerAction.SLEEP
        else -> NOTHING
    }

    /**
     * Seconds and milliseconds are already cleared by getCalendarByTime, so hour and minute alone
     * decide this.
     */
    private val WorkingHoursCalendars.isAllDay: Boolean
        get() = turnOnTimeCalendar[Calendar.HOUR_OF_DAY] == 0
                && turnOnTimeCalendar[Calendar.MINUTE] == 0
                && turnOffTimeCalendar[Calendar.HOUR_OF_DAY] == 0
                && turnOffTimeCalendar[Calendar.MINUTE] == 0

    private fun WorkingHoursCalendars.isInWakeInterval(): Boolean {
        val turnOnTime = turnOnTimeCalendar.timeInMillis
        val turnOffTime = turnOffTimeCalendar.timeInMillis
        val currentTime = currentTimeCalendar.timeInMillis

        // An off time earlier than the on time means the interval crosses midnight. With on 22:00
        // and off 06:00, 23:00 and 03:00 count as awake but 12:00 does not. Both boundaries are
        // exclusive in either branch.
        return if (turnOffTime < turnOnTime) {
            currentTime < turnOffTime || currentTime > turnOnTime
        } else {
            currentTime > turnOnTime && currentTime < turnOffTime
        }
    }

    /**
     * Never sends the device to sleep. Both boundaries sit at today's midnight, which is never
     * ahead of now, so the delay always comes out as DEFAULT_DELAY.
     */
    private fun onAllDay(
            workingHoursCalendars: WorkingHoursCalendars,
            isDeviceInteractive: Boolean,
            workingHoursMode: WorkingHoursMode
    ): Either<Failure, PowerStateCheckResult> = Either.Right(PowerStateCheckResult(
            workingHoursCalendars.getNextDelayTime(),
            if (isDeviceInteractive) NOTHING else WAKE_UP,
            workingHoursMode
    ))

    /**
     * On a disabled day only an interactive device is told to sleep, and the next check is a full
     * DEFAULT_DELAY later.
     */
    private fun onDisabledDay(
            isDeviceInteractive: Boolean,
            workingHoursMode: WorkingHoursMode
    ): Either<Failure, PowerStateCheckResult> = Either.Right(PowerStateCheckResult(
            DEFAULT_DELAY,
            if (isDeviceInteractive) {
                Timber.d("Today is a disabled day. Changing $workingHoursMode power state in 20 seconds!")
                SLEEP
            } else NOTHING,
            workingHoursMode
    ))

    /**
     * The current time is read once here, so every comparison and delay in one check uses the same
     * instant, while the boundaries take today's date.
     */
    private fun WorkTime.toWorkingHoursCalendars(): WorkingHoursCalendars {
        val currentTimeCalendar = Calendar.getInstance()
        return WorkingHoursCalendars(
                getCalendarByTime(from),
                getCalendarByTime(to),
                currentTimeCalendar
        )
    }

    companion object {
        /**
         * 15 minutes, that is 900000 ms, and also the upper bound of any computed delay.
         */
        private const val DEFAULT_DELAY = 1000L * 60 * 15
    }

    /**
     * currentPowerState is passed as isDeviceInteractive.
     */
    override suspend fun run(params: PowerStateCheckParams): Either<Failure, PowerStateCheckResult> =
            checkPowerState(
                    params.currentPowerState,
                    getCurrentDayWorkingHours(
                            params.workingHours,
                            Calendar.getInstance()[Calendar.DAY_OF_WEEK]
                    ),
                    params.workingHours.mode ?: WorkingHoursMode.DEVICE
            )

    /**
     * nextDelay is in milliseconds, measured from the time the check was made.
     */
    data class PowerStateCheckResult(
            val nextDelay: Long,
            val powerAction: PowerAction,
            val mode: WorkingHoursMode
    )

    /**
     * true for currentPowerState means the device is currently interactive.
     */
    data class PowerStateCheckParams(
            val currentPowerState: Boolean,
            val workingHours: WorkingHours
    )
}

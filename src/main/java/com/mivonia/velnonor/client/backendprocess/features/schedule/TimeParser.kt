/*
 * Turns an "HH:mm:ss" time of day into a delay in milliseconds until its next occurrence.
 * convertTimeStringToDelay takes the next matching moment from parseTime and subtracts the current
 * time, so the delay is normally positive. A null string gives a fixed 5000 ms instead.
 */
package com.mivonia.velnonor.client.backendprocess.features.schedule

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import timber.log.Timber

class TimeParser {

    /**
     * Seconds in the input are parsed here but never used afterwards.
     */
    private val timeFormat: SimpleDateFormat =
            SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)

    fun convertTimeStringToDelay(timeString: String?): Long =
            if (timeString != null) {
                val date: Date = parseTime(timeString)
                val millis = date.time - System.currentTimeMillis()
                if (Timber.treeCount > 0) {
                    Timber.i("Pre cache task is created to ${SimpleDateFormat("EEE, yyyy MMM dd HH:mm:ss", Locale.ENGLISH).format(date)}")
                }
                millis
            } else {
                5000
            }

    // Returns the next point in time (today or tomorrow) matching the given hour and minute.
    fun parseTime(timeString: String): Date {
        val ogDate: Date = timeFormat.parse(timeString)
        val ogCalendar: Calendar = Calendar.getInstance()
        ogCalendar.time = ogDate
        val changeHour: Int = ogCalendar.get(Calendar.HOUR_OF_DAY)
        val changeMinute: Int = ogCalendar.get(Calendar.MINUTE)
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = System.currentTimeMillis()
        val currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY)
        val currentMinute = currentCalendar.get(Calendar.MINUTE)
        // A time equal to the current minute counts as already passed: at 14:30, "14:30:00"
        // becomes tomorrow, while "14:31:00" stays today.
        if (changeHour < currentHour || changeHour == currentHour && changeMinute <= currentMinute) {
            currentCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Seconds and milliseconds keep the current clock's values.
        currentCalendar.set(Calendar.HOUR_OF_DAY, changeHour)
        currentCalendar.set(Calendar.MINUTE, changeMinute)
        return currentCalendar.time
    }
}
